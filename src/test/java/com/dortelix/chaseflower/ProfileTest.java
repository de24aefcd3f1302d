/*
 * Robolectric tests for the account profile screens. Before each test the splash agreement is
 * recorded as accepted; tests then either log a new phone in by SMS and fill the
 * profile-completion form, or use openProfile, which logs a phone in on the backend, follows a
 * place, stores the token where the app reads it and opens the profile from the drawer header.
 * Each edit is checked on screen and in the JSON from the user info endpoint. The verification
 * tests drive the freight platform's authorization page, fillVerification's photos and the
 * multipart upload helper.
 */
package com.dortelix.chaseflower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dortelix.chaseflower.ui.common.activity.camera.TakeHeadActivity;
import com.dortelix.chaseflower.ui.mine.activity.PerfectUserInfoActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserAuthInfoActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserAuthStatusActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserAuthWebActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserInfoActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserInfoMoreActivity;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Completing the profile after the first login, and the profile reached from the
 * drawer header with its editors, its "more" page and the real-name verification.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A valid ID number (its check character holds). */
    private static final String ID_NO = "11010519491231002X";
    /**
     * The user info endpoint that info() reads for every server-side check.
     */
    private static final String INFO = "/fc-bee/mobile/fc-user/info";

    private final AppDriver driver = new AppDriver();
    /**
     * Set by openProfile or by the SMS login test and used by info() and the direct backend calls,
     * so each test sets it before reading.
     */
    private String token;

    @Before
    public void backend() throws Exception {
        TestBackend.get();
        // Records the splash agreement as accepted before any launch in the test.
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
    }

    /** An existing user with a followed place launches the app and opens the profile from the drawer header. */
    private UserInfoActivity openProfile(String phone) throws Exception {
        token = TestBackend.login(phone);
        TestBackend.followPlace(token);
        // The token is written under the key the app reads, before launch; the cast at the end
        // fails if the header tap opened anything but the profile.
        SPUtil.putString(FarmConstants.USER_TOKEN, token);
        driver.launch();
        driver.waitMs(3000);
        driver.openDrawer();
        driver.tap("ll_userinfo");
        driver.settle(300);
        return (UserInfoActivity) driver.current();
    }

    private String info() throws Exception {
        // Each call sends a new request, so a check that calls info() twice reads the server
        // twice.
        return TestBackend.post(INFO, token);
    }

    @Test
    public void newAccountCompletesProfileThenHome() throws Exception {
        driver.launch();
        driver.waitMs(3000);
        // A new phone signs in by SMS, with the code read from the stub backend, and lands on the
        // profile-completion screen, which offers the skip option.
        driver.tap("tv_phone_login");
        driver.type("ev_phone", "13600000011");
        driver.tap("tv_send_code");
        driver.type("tv_phone_code", TestBackend.get().smsCode("13600000011"));
        driver.tap("btn_login");
        assertTrue(driver.current() instanceof PerfectUserInfoActivity);
        // The token the app stored is kept so info() reads this new account.
        token = SPUtil.getString(FarmConstants.USER_TOKEN);
        assertTrue(driver.texts().contains(driver.app().getString(R.string.jump_str)));

        driver.type("tv_user_name", "李明");
        driver.tap("ll_job");
        // Rape and Linden are saved as codes 2001 and 2004, as the last check shows; the picker
        // joins their names with a comma.
        driver.tap("Rape");
        driver.tap("Linden");
        driver.tap("mtvConfirm");
        assertTrue(driver.texts().contains("Rape,Linden"));
        driver.tap(driver.app().getString(R.string.confirm));
        driver.settle(500);
        assertTrue(driver.isOpen(WeatherHomeActivity.class));
        assertTrue(info(), info().contains("\"userName\":\"李明\"") && info().contains("\"regularSource\":[\"2001\",\"2004\"]"));
    }

    @Test
    public void avatarFromGalleryIsUploadedAndSaved() throws Exception {
        openProfile("13600000012");
        // A 40x40 solid JPEG is written to the external pictures folder, where the gallery tap
        // finds it by file name.
        File photo = new File(driver.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        driver.tap("iv_photo");
        driver.tap("btn_gallery");
        driver.tap("me.jpg");
        driver.settle(1500);
        assertTrue(driver.current() instanceof UserInfoActivity);
        Matcher m = Pattern.compile("\"headImg\":\"([^\"]+)\"").matcher(info());
        // The saved head image URL must point into the upload store, and the bytes fetched from it
        // must equal the file on disk.
        assertTrue(m.find() && m.group(1).contains("/static/upload/"));
        try (InputStream in = new URL(m.group(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(in));
        }
    }

    @Test
    public void nameEditedAndShown() throws Exception {
        openProfile("13600000013");
        driver.tap("ll_user_name");
        driver.type("et_name", "王芳");
        // Saving returns to the profile, which must show the new name at once.
        driver.tap("btnOperate");
        assertTrue(driver.current() instanceof UserInfoActivity);
        assertTrue(driver.texts().contains("王芳"));
        assertTrue(info().contains("\"userName\":\"王芳\""));
    }

    @Test
    public void genderChosenOnMorePage() throws Exception {
        openProfile("13600000014");
        driver.tap("moreBtn");
        driver.tap("ll_user_sex");
        // Picking 女 is saved as gender 2.
        driver.tap("女");
        driver.tap("btnOperate");
        assertTrue(driver.current() instanceof UserInfoMoreActivity);
        assertTrue(driver.texts().contains("女"));
        assertTrue(info().contains("\"gender\":2"));
    }

    @Test
    public void atMostTenNectarSourcesSaved() throws Exception {
        openProfile("13600000015");
        driver.tap("ll_job");
        String[] names = {"Rape", "Black locust", "Vitex", "Linden", "Jujube", "Lychee", "Longan", "Milk vetch",
                "Wildflower", "Wolfberry"};
        // Ten sources are picked in order; Sunflower as an eleventh is refused with the max-choice
        // toast formatted with 10.
        for (String name : names) {
            driver.tap(name);
        }
        driver.tap("Sunflower");
        assertEquals(driver.app().getString(R.string.max_choose_tip_str, 10), ShadowToast.getTextOfLatestToast());
        driver.tap("btnOperate");
        assertTrue(driver.current() instanceof UserInfoActivity);
        // Tap order is kept: the names joined by commas on screen, codes 2001 to 2010 in the same
        // order on the server, so Rape is 2001 and Linden 2004.
        assertTrue(driver.texts().contains(String.join(",", names)));
        assertTrue(info().contains("\"regularSource\":[\"2001\",\"2002\",\"2003\",\"2004\",\"2005\",\"2006\",\"2007\",\"2008\",\"2009\",\"2010\"]"));
    }

    @Test
    public void helpLabelsSaved() throws Exception {
        openProfile("13600000016");
        driver.tap("ll_help");
        driver.tap("Sell honey");
        driver.tap("Transport");
        driver.tap("btn_operate");
        assertTrue(driver.current() instanceof UserInfoActivity);
        assertTrue(driver.texts().contains("Sell honey,Transport"));
        // Sell honey and Transport are saved as label codes 4001 and 4006.
        assertTrue(info().contains("\"labelType\":[\"4001\",\"4006\"]"));
    }

    @Test
    public void hometownPickedFromRegionTable() throws Exception {
        openProfile("13600000017");
        driver.tap("ll_address");
        // The screen shows the three names run together, while the server keeps codes 330000 and
        // 330106, the same codes the help post helper uses for that place.
        driver.tap("浙江");
        driver.tap("杭州");
        driver.tap("西湖");
        driver.tap("btnOperate");
        assertTrue(driver.current() instanceof UserInfoActivity);
        assertTrue(driver.texts().contains("浙江杭州西湖"));
        assertTrue(info().contains("\"nativeProvince\":330000") && info().contains("\"nativeCounty\":330106"));
    }

    /** The "more" page sends an unverified user to the freight platform, then to verification. */
    @Test
    public void verificationAfterFreightAuthorization() throws Exception {
        openProfile("13600000018");
        driver.tap("moreBtn");
        driver.tap("ll_user_card");
        UserAuthWebActivity web = (UserAuthWebActivity) driver.current();
        String url = webView(web).getUrl();
        // For an unverified user the row opens the freight platform's authorization page, with the
        // account's phone in its query.
        assertTrue(url, url.startsWith("https://static.ymm56.com/h5-authorization/") && url.contains("telephone=13600000018"));
        // The platform's page redirects to the app's scheme with its auth code.
        BridgeWebView view = webView(web);
        // Handing the web view client a URL with an authCode plays the platform's redirect;
        // afterwards the backend reports the authorization login as done.
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://static.ymm56.com/h5-authorization/FlowerYMMAuth?authCode=abc123&expireIn=3600");
        driver.settle(500);
        assertTrue(TestBackend.post("/fc-bee/mobile/user-auth/get-status", token).contains("\"login\":true"));
        driver.tap("btn_verify");
        assertTrue(driver.current() instanceof UserVerifyActivity);

        fillVerification("李明", ID_NO);
        driver.tap("btn_operate");
        driver.settle(500);
        // Submitting lands on the status page; back on the more page the success title shows, and
        // the server has authStatus 2 with the name that was entered.
        assertTrue(driver.current() instanceof UserAuthStatusActivity);
        driver.back();
        assertTrue(driver.current() instanceof UserInfoMoreActivity);
        assertTrue(driver.texts().contains(driver.app().getString(R.string.auth_susscess_title_str)));
        assertTrue(info().contains("\"authStatus\":2") && info().contains("\"userName\":\"李明\""));

        // The verified user opens the verification info.
        driver.tap("ll_user_card");
        // Once verified, the same row opens the verification info instead of the web page.
        assertTrue(driver.current() instanceof UserAuthInfoActivity);
        assertTrue(driver.texts().contains(ID_NO) && driver.texts().contains("李明"));
    }

    /** The backend refuses an ID number another account is verified with; the failure page shows why. */
    @Test
    public void idVerifiedByAnotherAccountIsRefused() throws Exception {
        String other = TestBackend.login("13600000019");
        // The other account is authorized and verified straight through the backend with the same
        // ID number and uploaded photos, before the account under test tries.
        TestBackend.post("/fc-bee/mobile/user-auth/token", other, "authCode", "x");
        File photo = jpeg(new File(driver.app().getCacheDir(), "other.jpg"), 0xFF999999);
        TestBackend.post("/fc-bee/mobile/user-auth/auth", other, "telephone", "13600000019", "cardName", "张伟",
                "idCardNo", ID_NO, "avatarsImage", upload(other, photo), "idCardFrontImage", upload(other, photo));
        openProfile("13600000020");
        // The account under test is authorized through the token endpoint, without the web page,
        // before it reaches the verify button.
        TestBackend.post("/fc-bee/mobile/user-auth/token", token, "authCode", "y");
        driver.tap("moreBtn");
        driver.tap("ll_user_card");
        driver.tap("btn_verify");
        fillVerification("李明", ID_NO);
        driver.tap("btn_operate");
        driver.settle(500);
        assertTrue(driver.current() instanceof UserAuthStatusActivity);
        // The failure page shows the backend's refusal text, and authStatus 3 records the refusal
        // on the server.
        assertTrue(driver.texts().contains("该身份证已被其他账号认证"));
        assertTrue(info().contains("\"authStatus\":3"));
    }

    /** Uploads a file as the app's verification screens do (multipart part "file"); returns its URL. */
    private String upload(String userToken, File file) throws Exception {
        // The base URL is the app's own backend_url resource, so the upload reaches the same
        // backend the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.app().getString(R.string.backend_url)
                + "/fc-bee/config/common/encryption-upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token goes in the _Token_ header; the body is one part named file, framed by the XyZ
        // boundary with CRLF line ends and closed by --XyZ--.
        c.setRequestProperty("_Token_", userToken);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The returned URL is the "data" string of the JSON reply; a reply without one fails
            // the test.
            Matcher m = Pattern.compile("\"data\":\"([^\"]+)\"").matcher(new String(readAll(in), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read blocks until it has at least one byte or reaches end of stream, where it returns -1
        // and ends the loop; buf is never empty, so a read of 0 does not occur.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Types the name and ID number, takes the face photo (camera) and picks the ID card photo (gallery). */
    private void fillVerification(String name, String idNo) throws Exception {
        File dir = driver.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The face photo only needs a path to hand back as the camera's result; the card photo
        // goes into the pictures folder, where the gallery tap finds it by name.
        File face = jpeg(new File(driver.app().getExternalCacheDir(), "face.jpg"), 0xFFCC9966);
        jpeg(new File(dir, "card.jpg"), 0xFF6699CC);
        driver.type("ev_username", name);
        driver.type("et_idcard", idNo);
        driver.tap("ll_user_photo");
        driver.tap("btn_camera");
        // The host's camera takes no pictures: the camera screen's result is the photo taken.
        Activity camera = driver.current();
        assertTrue(camera instanceof TakeHeadActivity);
        // The result_data extra carries the face photo's path as the camera screen's result;
        // finishing it returns to the verification form.
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("result_data", face.getAbsolutePath()));
        camera.finish();
        driver.settle(1000);
        driver.tap("iv_idcard");
        driver.tap("btn_gallery");
        driver.tap("card.jpg");
        driver.settle(1000);
    }

    /**
     * Writes a 40x40 bitmap of one ARGB colour as a JPEG at quality 90, creating parent folders
     * first, and returns the same file.
     */
    private static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static BridgeWebView webView(Activity activity) {
        // Looks up the authorization page's web view by the simple_web_view id in the given
        // activity; findViewById gives null if that activity has no such view.
        return activity.findViewById(R.id.simple_web_view);
    }
}
