/*
 * Robolectric tests of the weather home after login: the unread dot in header and drawer, the
 * messages entry and its read-all call, sharing the app by QR code, clipboard and the ShareSDK
 * share, the agreement and other web pages, and router routes the app does not know. The backend
 * from @Before serves call counts, so a test compares a path's count before and after a tap. The
 * share test decodes the shown QR image with ZXing and compares it with the shareUrl the backend
 * itself returns. webView() finds the open page's BridgeWebView by a depth-first walk from the
 * window's decor view.
 */
package com.dortelix.chaseflower;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dortelix.chaseflower.ui.common.activity.WebViewActivity;
import com.dortelix.chaseflower.ui.home.activity.ShareActivity;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.shakeapply.activity.ShakeApplyActivity;
import com.dortelix.chaseflower.ui.trade.activity.MessageCenterActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sankuai.waimai.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The weather home's menu and drawer, sharing the app, the web pages and the routing between
 * them, as a user who has just logged in reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The read-all path whose call count shows whether opening messages sent a request.
     */
    private static final String READ_ALL = "/fc-bee/mobile/message/read-all";

    private final AppDriver driver = new AppDriver();
    private Backend backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void homeShowsMenuAndDrawerFollowsUnreadMessages() throws Exception {
        WeatherHomeActivity home = driver.logIn("13900000101");
        assertTrue(driver.texts().contains(home.getString(R.string.menu_shake_apply_str)));
        // The new account's welcome message is unread: the header's dot and the drawer's.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_red).getVisibility());

        driver.openDrawer();
        // The drawer shows the phone masked: the first three digits, four stars, the last four.
        assertTrue(driver.texts().contains("139****0101"));
        assertNotNull(driver.find("mImageRead"));

        // Counting before the tap and after proves the tap made exactly one read-all call.
        int readAll = backend.calls(READ_ALL);
        driver.tap(home.getString(R.string.msg_str));
        assertEquals(readAll + 1, backend.calls(READ_ALL));
        // Messages clears the drawer's dot and opens the message centre (/message).
        View dot = home.findViewById(R.id.mImageRead);
        // The dot passes whether it was removed from the tree or only hidden.
        assertTrue(dot == null || !dot.isShown());
        assertTrue(driver.current() instanceof MessageCenterActivity);
        driver.back();

        driver.back();
        driver.tap(home.getString(R.string.menu_shake_apply_str));
        assertTrue(driver.current() instanceof ShakeApplyActivity);
    }

    @Test
    public void noUnreadMessagesSkipReadAll() throws Exception {
        String token = TestBackend.login("13900000102");
        // Marks the new account's welcome message read before login, so the home sees nothing
        // unread.
        TestBackend.post(READ_ALL, token, "messageTypes", "1001");
        WeatherHomeActivity home = driver.logIn("13900000102");
        assertEquals(View.GONE, home.findViewById(R.id.view_red).getVisibility());

        driver.openDrawer();
        int readAll = backend.calls(READ_ALL);
        driver.tap(home.getString(R.string.msg_str));
        // An unchanged count shows no read-all request is sent when nothing is unread.
        assertEquals(readAll, backend.calls(READ_ALL));
    }

    @Test
    public void shareShowsQrOfShareLinkCopiesAndSharesIt() throws Exception {
        String token = TestBackend.login("13900000103");
        // Pulls the shareUrl value out of the share answer's JSON with a regex.
        Matcher m = Pattern.compile("\"shareUrl\":\"([^\"]+)\"").matcher(TestBackend.post("/fc-bee/mobile/share/app", token));
        assertTrue(m.find());
        String shareUrl = m.group(1);
        WeatherHomeActivity home = driver.logIn("13900000103");

        driver.openDrawer();
        driver.tap(home.getString(R.string.share_friend_str));
        driver.settle(500);
        assertTrue(driver.current() instanceof ShareActivity);
        Bitmap qr = ((BitmapDrawable) ((ImageView) driver.find("img_qr_code")).getDrawable()).getBitmap();
        // Copies the QR bitmap's ARGB pixels row by row into one array for ZXing's luminance
        // source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing's decode throws when it finds no QR code, which fails the test; the decoded text
        // must equal the backend's share link.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(shareUrl, decoded);

        driver.tap("ll_copy_link");
        assertEquals(home.getString(R.string.copy_success_Str), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        driver.tap("ll_share");
        // The first ShareSDK log entry must name the WeChat target and carry the share link as its
        // url.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("share to Wechat") && shared.contains("url=" + shareUrl));
    }

    @Test
    public void agreementOpensInWebPageTitledByOpenerOrPage() throws Exception {
        // Launch, accept the consent and wait out the splash delay to reach the login home.
        driver.launch();
        driver.tap("btn_confirm");
        driver.waitMs(3000);
        driver.tap("tv_agreement");
        WebViewActivity web = (WebViewActivity) driver.current();
        // The agreement opens at its fixed URL, titled with the agreement string given by the
        // opener.
        assertEquals("https://bee.site.example/agreement.html", webView().getUrl());
        assertTrue(driver.texts().contains(web.getString(R.string.agreement_str)));
        driver.back();
        assertTrue(driver.current() instanceof LoginHomeActivity);

        // A web link through the router (regex route): no title given, the page's own is shown.
        Router.startUri(driver.current(), "https://app.example/help.html");
        driver.settle(300);
        assertEquals("https://app.example/help.html", webView().getUrl());
        // The page title callback is invoked by hand as a loaded page would trigger it, so "Help"
        // must then show as the title.
        webView().getWebChromeClient().onReceivedTitle(webView(), "Help");
        assertTrue(driver.texts().contains("Help"));
    }

    @Test
    public void routesTheRouterDoesNotKnowFallBack() throws Exception {
        driver.launch();
        driver.tap("btn_confirm");
        driver.waitMs(3000);
        LoginHomeActivity login = (LoginHomeActivity) driver.current();

        Router.startUri(login, "wm_router://page/no_such_page");
        driver.settle(300);
        // An unknown route leaves the login screen on top.
        assertTrue(driver.current() == login);

        // The target URL is passed encoded in the url query parameter.
        Router.startUri(login, "wm_router://page/common_web?url=" + Uri.encode("https://app.example/a.html"));
        driver.settle(300);
        assertEquals("https://app.example/a.html", webView().getUrl());
        driver.back();

        Router.startUri(login, "wm_router://page/web_contract_detail?url=" + Uri.encode("/contract/7"));
        driver.settle(300);
        assertEquals("https://pages.example/contract/7", webView().getUrl());
        driver.back();

        Router.startUri(login, "wm_router://page/logout");
        driver.settle(300);
        // The logout route answers with a dialog showing the login-invalid message.
        assertNotNull(driver.topDialog());
        assertTrue(driver.texts().contains(login.getString(R.string.notify_login_invalid_str)));
    }

    private BridgeWebView webView() {
        return find(driver.current().getWindow().getDecorView());
    }

    /**
     * Depth-first in child order: returns the first BridgeWebView found, or null when the tree has
     * none.
     */
    private static BridgeWebView find(View v) {
        if (v instanceof BridgeWebView) {
            return (BridgeWebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                BridgeWebView w = find(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
