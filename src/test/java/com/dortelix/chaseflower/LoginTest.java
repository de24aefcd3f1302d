/*
 * Robolectric tests of logging in by phone, by email and by WeChat, and of binding a phone to a
 * WeChat login. @Before presets consent, launches and waits out the splash so each test starts at
 * the login home. phoneLogin drives the phone form with the SMS code read back from TestBackend.
 * Results are checked through the screen opened, the token in SPUtil, the user row in LitePal and
 * flags in PlatSPUtil. The WeChat account used for a login is chosen by writing it to the
 * "wechat_standin" shared preferences before the tap.
 */
package com.dortelix.chaseflower;

import android.content.Context;

import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.login.activity.LoginActivity;
import com.dortelix.chaseflower.ui.login.activity.WxBindPhoneActivity;
import com.dortelix.chaseflower.ui.mine.activity.PerfectUserInfoActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in by phone, email or WeChat, and binding a phone to a WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void toLoginHome() throws Exception {
        TestBackend.get();
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        driver.waitMs(3000);
    }

    /** Logs in by phone; wrongCode types a code other than the one the backend issued. */
    private void phoneLogin(String phone, boolean wrongCode) throws Exception {
        driver.tap("tv_phone_login");
        driver.type("ev_phone", phone);
        driver.tap("tv_send_code");
        driver.settle(300);
        // The code the backend issued for this phone is read back, so the test types a correct
        // one.
        String code = TestBackend.get().smsCode(phone);
        if (wrongCode) {
            // Adds 1 modulo one million and pads to six digits, so the code always differs from
            // the issued one: "123456" gives "123457" and "999999" gives "000000".
            code = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        }
        driver.type("tv_phone_code", code);
        driver.tap("btn_login");
        driver.settle(500);
    }

    @Test
    public void phoneLoginOfNewAccountStoresUserAndOpensProfile() throws Exception {
        phoneLogin("13700000001", false);
        assertTrue(driver.current() instanceof PerfectUserInfoActivity);
        assertTrue(SPUtil.getString(FarmConstants.USER_TOKEN).length() > 0);
        assertEquals("13700000001", LitePal.findFirst(UserInfoBean.class).getPhone());
        // A new account also sets the new_count flag.
        assertTrue(PlatSPUtil.getBoolean("new_count", false));
    }

    @Test
    public void phoneLoginOfExistingAccountOpensHome() throws Exception {
        TestBackend.login("13700000002");
        phoneLogin("13700000002", false);
        assertTrue(driver.isOpen(WeatherHomeActivity.class));
    }

    @Test
    public void wrongSmsCodeShowsBackendErrorAndStoresNoToken() throws Exception {
        phoneLogin("13700000003", true);
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the stored token empty.
        assertEquals("", SPUtil.getString(FarmConstants.USER_TOKEN));
    }

    @Test
    public void emptyPhoneFieldRequestsNoCode() throws Exception {
        driver.tap("tv_phone_login");
        driver.type("ev_phone", "");
        driver.tap("tv_send_code");
        // No code was issued for the empty phone, so smsCode returns null.
        assertNull(TestBackend.get().smsCode(""));
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void frozenAccountShowsAccountExceptionDialog() throws Exception {
        TestBackend.login("13700000004");
        // Freezes the existing account, so the login is answered with the account-exception
        // dialog.
        TestBackend.post("/admin/freeze", null, "phone", "13700000004");
        phoneLogin("13700000004", false);
        assertTrue(driver.texts().contains(driver.app().getString(R.string.account_exception_str)));
        assertEquals("", SPUtil.getString(FarmConstants.USER_TOKEN));
    }

    @Test
    public void emailLoginWithStoredEmailStyleOpensHome() throws Exception {
        // A stored email login style makes the login screen open with the email fields.
        PlatSPUtil.putInt("LOGIN_STYLE", LoginActivity.LOGIN_STYLE_EMAIL);
        driver.tap("tv_phone_login");
        driver.type("et_email", "demo@example.com");
        driver.type("et_password", "demo1234");
        driver.tap("btn_login");
        driver.settle(500);
        assertTrue(driver.isOpen(WeatherHomeActivity.class));
        // The email style stays stored after the login.
        assertEquals(LoginActivity.LOGIN_STYLE_EMAIL, PlatSPUtil.getInt("LOGIN_STYLE", 0));
    }

    @Test
    public void wechatLoginOfUnboundUserBindsPhoneThenLogsIn() throws Exception {
        // nanoTime makes the account name new on each run, so it is never already bound.
        wechatAccount("wx-new-" + System.nanoTime());
        driver.tap("ll_login");
        assertTrue(driver.current() instanceof WxBindPhoneActivity);
        driver.type("ev_phone", "13700000005");
        driver.tap("tv_send_code");
        driver.settle(300);
        driver.type("tv_phone_code", TestBackend.get().smsCode("13700000005"));
        driver.tap(driver.app().getString(R.string.confirm));
        driver.settle(500);
        assertTrue(driver.current() instanceof PerfectUserInfoActivity);
        assertTrue(SPUtil.getString(FarmConstants.USER_TOKEN).length() > 0);

        // An avatar picked here stays when the profile is saved (WeChat's head image is no longer sent).
        driver.picture("me.png");
        driver.tap("iv_photo");
        driver.tap("btn_gallery");
        driver.tap("me.png");
        driver.settle(1500);
        driver.tap("btn_operate");
        driver.settle(500);
        String info = TestBackend.post("/fc-bee/mobile/fc-user/info", SPUtil.getString(FarmConstants.USER_TOKEN));
        assertTrue(info, info.contains("/static/upload/"));
    }

    @Test
    public void wechatLoginOfBoundUserOpensHome() throws Exception {
        String account = "wx-bound-" + System.nanoTime();
        wechatAccount(account);
        // Logs in through WeChat and binds the phone with the returned openid and access token, so
        // the app's WeChat login finds a bound user.
        String grant = TestBackend.post("/world-passport/mobile/sso/third-login-weixin", null, "code", "wxcode-" + account);
        TestBackend.post("/world-passport/mobile/sso/third-bind-weixin", null, "mobile", "13700000006",
                "openId", field(grant, "openid"), "accessToken", field(grant, "access_token"));
        driver.tap("ll_login");
        driver.settle(500);
        assertTrue(driver.isOpen(WeatherHomeActivity.class));
    }

    private void wechatAccount(String account) {
        // commit writes synchronously, so the account is in place before the login tap reads it.
        driver.app().getSharedPreferences("wechat_standin", Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }

    private static String field(String json, String name) {
        // The value starts after the key and its four quote and colon characters, and ends at the
        // next quote: in {"openid":"abc"} the name "openid" gives "abc".
        int i = json.indexOf("\"" + name + "\":\"") + name.length() + 4;
        return json.substring(i, json.indexOf('"', i));
    }
}
