/*
 * Drives the app through its settings screens under Robolectric. Each test logs a fresh phone
 * number in by SMS through openSettings, then taps views by id name or by visible text through
 * AppDriver. The shared backend from TestBackend serves the app and also answers the test's own
 * checks. SMS codes are read back from it, and direct INFO posts with a token show whether a log
 * out or an account change took hold on the server. pickPhoto and wechatAccount prepare what the
 * photo picker and the WeChat grant read, and closeAll ends every test.
 */
package com.dortelix.chaseflower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.set.activity.AboutUsActivity;
import com.dortelix.chaseflower.ui.set.activity.AccountActivity;
import com.dortelix.chaseflower.ui.set.activity.AlreadyBindPhoneActivity;
import com.dortelix.chaseflower.ui.set.activity.BankDetailActivity;
import com.dortelix.chaseflower.ui.set.activity.BindWechatActivity;
import com.dortelix.chaseflower.ui.set.activity.IdCardDetailActivity;
import com.dortelix.chaseflower.ui.set.activity.ModifyPwdActivity;
import com.dortelix.chaseflower.ui.set.activity.SetActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.SPUtil;
import com.mobile.farm.photopicker.ImageChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings hub reached from the drawer, log out, account and security (phone,
 * WeChat, ID card, bank card), about us with the manual update check, and the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Posting here with a token is how the tests check the server side. After a log out or a
     * password change it answers with code 10020018. After a phone change, a fresh login with the
     * new number returns the same userId as before.
     */
    private static final String INFO = "/fc-bee/mobile/fc-user/info";

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, whose screens
     * closeScreens shuts before the next test runs.
     */
    private final AppDriver driver = new AppDriver();
    private Backend backend;

    @Before
    public void backend() throws Exception {
        // TestBackend.get() starts the backend on first use only, but on every call it resets the
        // offered app version to 275 / 2.7.5; the about-us test relies on that to begin with no
        // update.
        backend = TestBackend.get();
    }

    /**
     * Closes the screens left open: they stay registered with the app-wide EventBus and would
     * answer the next test's events (a login home would take a WeChat grant).
     */
    @After
    public void closeScreens() {
        driver.closeAll();
    }

    @Test
    public void logOutEndsAtLoginHomeWithSessionClearedAndNextLaunchShowsLogin() throws Exception {
        // The returned token is the app's own session token from preferences, kept to prove the
        // server rejects it once the user has logged out.
        String token = openSettings("13900000901");
        driver.tap("btn_exit");
        // The exit asks for confirmation, and the confirm button is found by its text, so this
        // string resource must match the dialog's label.
        driver.tap(s(R.string.make_sure_exit_str));
        assertTrue(driver.current() instanceof LoginHomeActivity);
        // Both the settings screen and the weather home below it must be gone, not merely covered
        // by the login home.
        assertFalse(driver.isOpen(SetActivity.class) || driver.isOpen(WeatherHomeActivity.class));
        assertEquals("", SPUtil.getString(FarmConstants.USER_TOKEN));
        // Logging out must empty the saved token and delete every stored UserInfoBean row, as well
        // as end the session on the server.
        assertEquals(0, LitePal.count(UserInfoBean.class));
        assertTrue(TestBackend.post(INFO, token).contains("\"code\":\"10020018\""));

        // A relaunch followed by the 3000 ms wait must land on login again, so the cleared session
        // also holds for a new start.
        driver.launch();
        driver.waitMs(3000);
        assertTrue(driver.current() instanceof LoginHomeActivity);
    }

    @Test
    public void changePhoneBySmsCodeMovesTheAccountToTheNewNumber() throws Exception {
        openSettings("13900000911");
        // Read before the change so the last check can show that the same account now sits behind
        // the new number.
        long userId = FlowerApplication.getInstance().getUserInfo().getUserId();
        driver.tap("farm_account");
        driver.tap("farm_modify_phone");
        // Worked example of the mask: 13900000911 keeps its first three and last four digits,
        // giving 139****0911 inside the already-bound text.
        assertTrue(driver.texts().contains(driver.app().getString(R.string.already_bind_phone_str, "139****0911")));
        driver.tap("tv_change_bind");
        driver.type("et_phone", "13900000912");
        driver.tap("tv_send_code");
        // The code is read straight from the backend for the new number, so the send tap must have
        // reached it first.
        driver.type("et_code", backend.smsCode("13900000912"));
        driver.tap("tv_save");

        assertTrue(driver.current() instanceof AccountActivity);
        assertFalse(driver.isOpen(AlreadyBindPhoneActivity.class));
        assertTrue(driver.texts().contains("139****0912"));
        // Logging in with 13900000912 must yield the old userId, which shows the account moved
        // rather than a new one being made.
        assertTrue(TestBackend.post(INFO, TestBackend.login("13900000912")).contains("\"userId\":" + userId));
    }

    @Test
    public void phoneOfAnotherAccountIsBoundOnlyAfterConfirming() throws Exception {
        // Logging 13900000922 in first makes it an existing account, which is what raises the
        // warning below.
        TestBackend.login("13900000922");
        openSettings("13900000921");
        long userId = FlowerApplication.getInstance().getUserInfo().getUserId();
        driver.tap("farm_account");
        driver.tap("farm_modify_phone");
        driver.tap("tv_change_bind");
        driver.type("et_phone", "13900000922");
        driver.tap("tv_send_code");
        assertTrue(driver.texts().contains(s(R.string.sure_phone_exit_count_str)));
        // No SMS is sent while the warning is open; smsCode returns null until the user chooses to
        // continue.
        assertNull("no code before confirming", backend.smsCode("13900000922"));

        driver.tap(s(R.string.continue_bind_phone_str));
        driver.type("et_code", backend.smsCode("13900000922"));
        driver.tap("tv_save");
        assertTrue(driver.texts().contains("139****0922"));
        // As in the plain change, the new number now logs into the original userId.
        assertTrue(TestBackend.post(INFO, TestBackend.login("13900000922")).contains("\"userId\":" + userId));
    }

    @Test
    public void bindWechatByGrantShowsNicknameAndEnablesWechatLogin() throws Exception {
        openSettings("13900000931");
        // Must run before the bind tap, because the grant reads the account from shared
        // preferences when it happens.
        wechatAccount("wx-931");
        driver.tap("farm_account");
        driver.tap("bind_wechat_layout");
        driver.tap("tv_change_bind");
        // The grant result arrives asynchronously, so the looper runs for 500 ms before the
        // checks.
        driver.settle(500);

        assertTrue(driver.current() instanceof AccountActivity);
        String nick = FlowerApplication.getInstance().getUserInfo().getWeiChatNick();
        assertTrue(nick, driver.texts().contains(nick));
        // With a nickname bound, the row's arrow that leads on to binding is hidden.
        assertEquals(View.GONE, driver.current().findViewById(R.id.wechat_bind_next).getVisibility());
        // Logging in through WeChat with the code for wx-931 must now answer errcode 0, so the
        // binding exists on the server too.
        String login = TestBackend.post("/world-passport/mobile/sso/third-login-weixin", null, "code", "wxcode-wx-931");
        assertTrue(login, login.contains("\"errcode\":0"));
    }

    @Test
    public void wechatBoundToAnotherAccountIsRefused() throws Exception {
        // Binds wx-941 to the other account, 13900000942, straight through the backend before this
        // user tries the same grant.
        TestBackend.post("/fc-bee/mobile/fc-user/change-weichat", TestBackend.login("13900000942"), "code", "wxcode-wx-941");
        openSettings("13900000941");
        wechatAccount("wx-941");
        driver.tap("farm_account");
        driver.tap("bind_wechat_layout");
        driver.tap("tv_change_bind");
        driver.settle(500);

        assertTrue(driver.current() instanceof BindWechatActivity);
        assertTrue(driver.texts().contains(s(R.string.sure_wechat_exit_count_str)));
        // The refused bind leaves the stored user with an empty nickname.
        assertEquals("", FlowerApplication.getInstance().getUserInfo().getWeiChatNick());
    }

    @Test
    public void bindIdCardWithPhotosThenItsDetailShows() throws Exception {
        openSettings("13900000951");
        // Places card.png where the album picker lists it; pickPhoto then selects it by that name.
        driver.picture("card.png");
        driver.tap("farm_account");
        driver.tap("farm_bind_idcard");
        driver.type("ev_user_name", "Zhang San");
        driver.type("ev_idcard", "11010519491231002X");
        pickPhoto("card.png");
        // One photo is not enough: the confirm button stays disabled until the second slot is
        // filled too.
        assertFalse(driver.find("tv_confirm").isEnabled());
        pickPhoto("card.png");
        assertTrue(driver.find("tv_confirm").isEnabled());
        driver.tap("tv_confirm");

        assertTrue(driver.current() instanceof AccountActivity);
        // Once the card is bound, the same row opens the detail screen instead of the form,
        // showing the name and number typed above.
        driver.tap("farm_bind_idcard");
        assertTrue(driver.current() instanceof IdCardDetailActivity);
        assertTrue(driver.texts().contains("Zhang San"));
        assertTrue(driver.texts().contains("11010519491231002X"));
    }

    @Test
    public void bindBankCardWithPhotosThenItsDetailShows() throws Exception {
        openSettings("13900000961");
        // Same flow as the ID card: four text fields plus two uploaded photos, then confirm.
        driver.picture("bank.png");
        driver.tap("farm_account");
        driver.tap("farm_bind_bank");
        driver.type("ev_bank_name", "Li Si");
        driver.type("ev_bank_number", "6222020200112233445");
        driver.type("ev_native_bank", "ICBC");
        driver.type("ev_sub_bank", "Xihu branch");
        pickPhoto("bank.png");
        pickPhoto("bank.png");
        driver.tap("tv_confirm");

        // The bound bank row now opens its detail, which shows the card number and the branch
        // typed above.
        driver.tap("farm_bind_bank");
        assertTrue(driver.current() instanceof BankDetailActivity);
        assertTrue(driver.texts().contains("6222020200112233445"));
        assertTrue(driver.texts().contains("Xihu branch"));
    }

    @Test
    public void aboutUsCheckSaysLatestThenOffersAnOptionalUpdate() throws Exception {
        openSettings("13900000971");
        driver.tap("ll_about_us");
        assertTrue(driver.current() instanceof AboutUsActivity);
        driver.tap("ll_version");
        // With the version at 275, the check only toasts that this is the latest version, and no
        // dialog opens.
        assertEquals(s(R.string.current_new_version_str), ShadowToast.getTextOfLatestToast());
        assertNull(driver.topDialog());

        // Raising the server's version to 276 / 2.7.6 makes the next check open the update dialog,
        // which btn_cancel can dismiss; the settle lets the new version be picked up.
        backend.setAppVersion(276, "2.7.6", false, null);
        driver.settle(1000);
        driver.tap("ll_version");
        assertTrue(driver.texts().contains("发现新版本 V2.7.6"));
        driver.tap("btn_cancel");
        assertNull(driver.topDialog());
        // Cancelling closes the dialog and leaves the user on the about screen.
        assertTrue(driver.current() instanceof AboutUsActivity);
    }

    @Test
    public void changePasswordChecksTheRepeatThenEndsTheSession() throws Exception {
        String token = openSettings("13900000981");
        // The password screen is opened directly from the settings screen rather than through a
        // row tap.
        ModifyPwdActivity.startMe(driver.current());
        driver.settle(300);
        driver.type("et_password", "bee12345");
        driver.type("et_confirm_password", "bee12346");
        driver.tap("tv_save");
        // bee12345 and bee12346 differ in the last character, so save only toasts the mismatch and
        // stays on the screen.
        assertEquals(s(R.string.pwd_no_equal_str), ShadowToast.getTextOfLatestToast());

        // Only the repeat field is retyped; the first password keeps its value.
        driver.type("et_confirm_password", "bee12345");
        driver.tap("tv_save");
        assertTrue(driver.current() instanceof LoginHomeActivity);
        // The password change ends the session, and the server rejects the old token just as after
        // a log out.
        assertTrue(TestBackend.post(INFO, token).contains("\"code\":\"10020018\""));
    }

    /**
     * An existing user with a followed place logs in by phone through the app, opens the drawer
     * and its Settings; returns the session token.
     */
    private String openSettings(String phone) throws Exception {
        // The place is followed through a separate SMS login before launch, so the app's home
        // opens on weather instead of asking for places.
        TestBackend.followPlace(TestBackend.login(phone));
        driver.launch();
        // Taps the launch screen's confirm button, then waits 3000 ms before using the login home.
        driver.tap("btn_confirm");
        driver.waitMs(3000);
        driver.tap("tv_phone_login");
        driver.type("ev_phone", phone);
        driver.tap("tv_send_code");
        // Here the code field is tv_phone_code; the backend issued the code when tv_send_code was
        // tapped.
        driver.type("tv_phone_code", backend.smsCode(phone));
        driver.tap("btn_login");
        driver.waitMs(1000);
        driver.openDrawer();
        // The drawer entry is tapped by its text.
        driver.tap(s(R.string.setting_str));
        assertTrue(driver.current() instanceof SetActivity);
        // Returns the token the app saved at login, not the one TestBackend.login produced above.
        return SPUtil.getString(FarmConstants.USER_TOKEN);
    }

    /** The WeChat account the WeChat stand-in grants. */
    private void wechatAccount(String account) {
        // commit() writes synchronously, so the value is stored before the next tap starts the
        // grant.
        driver.app().getSharedPreferences("wechat_standin", Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }

    /** Fills the next empty photo slot from the album; it uploads. */
    private void pickPhoto(String name) {
        // Each slot row holds a btn_add view, and only empty slots show it.
        RecyclerView slots = driver.current().findViewById(R.id.recycler_view);
        for (int i = 0; i < slots.getChildCount(); i++) {
            View add = slots.getChildAt(i).findViewById(R.id.btn_add);
            // isShown also needs every parent to be visible. The loop stops at the first match, so
            // one call fills exactly one slot.
            if (add.isShown()) {
                add.performClick();
                break;
            }
        }
        // Settles so the chooser holding btn_gallery is on screen before it is tapped.
        driver.settle(300);
        driver.tap("btn_gallery");
        assertTrue(driver.current() instanceof ImageChooseActivity);
        // The picker lists the files by name; a tap on a row picks it.
        View row = driver.find(name);
        ListView list = (ListView) row.getParent();
        // performItemClick needs the row's adapter position, which is taken from the ListView that
        // holds the row.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The 1000 ms wait lets the chosen photo upload before the next step.
        driver.waitMs(1000);
    }

    /**
     * Shorthand for the app's string resources, used to tap or compare visible text.
     */
    private String s(int id) {
        return driver.app().getString(id);
    }
}
