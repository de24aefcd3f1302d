/*
 * Robolectric tests of the splash launch: the one-time policy consent kept under
 * "splash_agree_agreement_policy", a 3000 ms delay, an update check against the version
 * TestBackend reports, and then the login home or, with a stored token, the weather home. Most
 * tests preset the consent flag so the launch goes straight to the delay. Update tests set the
 * backend's version, and for the forced case its APK, before launching, then inspect the dialog
 * the splash leaves on top.
 */
package com.dortelix.chaseflower;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.activity.SplashActivity;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.chaseflower.widget.PageStateView;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch — policy consent, update check, then login or the weather home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void firstRunConfirmRemembersConsentAndOpensLogin() {
        driver.launch();
        assertTrue(driver.texts().contains(driver.app().getString(R.string.splash_policy_title_str)));
        driver.tap("btn_confirm");
        // Consent is stored at the confirm tap itself, before the delay runs out.
        assertTrue(PlatSPUtil.getBoolean("splash_agree_agreement_policy", false));
        driver.waitMs(3000);
        assertTrue(driver.current() instanceof LoginHomeActivity);

        driver.launch();
        // A second launch finds the stored consent and shows no dialog.
        assertNull("consent is asked once", driver.topDialog());
    }

    /** Leaving the splash during its delay opens nothing later. */
    @Test
    public void backDuringTheDelayOpensNothing() {
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        // Backing out during the delay must stop the pending move to login.
        driver.back();
        driver.waitMs(3000);
        assertFalse(driver.isOpen(LoginHomeActivity.class));
    }

    @Test
    public void declineShowsToastAndCloses() {
        Activity splash = driver.launch();
        driver.tap("btn_cancel");
        assertEquals(driver.app().getString(R.string.tip_agreement_policy_title_str), ShadowToast.getTextOfLatestToast());
        // Either state counts, since the splash may still be finishing when checked.
        assertTrue(splash.isFinishing() || splash.isDestroyed());
        assertFalse(PlatSPUtil.getBoolean("splash_agree_agreement_policy", false));
    }

    @Test
    public void tokenOpensWeatherHomeWithFollowedPlaces() throws Exception {
        String token = TestBackend.login("13900000001");
        // Two followed places; their county names must show on the weather home.
        TestBackend.post("/fc-bee/mobile/user-nectar-source/update", token, "nectarSources",
                "[{\"province\":330000,\"city\":330100,\"county\":330106,\"provinceName\":\"浙江省\",\"cityName\":\"杭州市\",\"countyName\":\"西湖区\"},"
                        + "{\"province\":360000,\"city\":360100,\"county\":360124,\"provinceName\":\"江西省\",\"cityName\":\"南昌市\",\"countyName\":\"进贤县\"}]");
        // A stored token sends the splash to the weather home instead of login.
        SPUtil.putString(FarmConstants.USER_TOKEN, token);
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);

        driver.launch();
        driver.waitMs(3000);
        driver.settle(1000);
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        WeatherHomeActivity home = (WeatherHomeActivity) driver.current();
        assertEquals(PageStateView.STATE_CONTENT, home.getPageStateView().getState());
        assertTrue(driver.texts().contains("西湖区"));
        assertTrue(driver.texts().contains("进贤县"));
    }

    @Test
    public void expiredTokenShowsBackendErrorOnHome() throws Exception {
        // An unknown token makes the backend answer with an error, which the home shows as its
        // error state.
        SPUtil.putString(FarmConstants.USER_TOKEN, "no-such-token");
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        driver.waitMs(3000);
        driver.settle(1000);
        WeatherHomeActivity home = (WeatherHomeActivity) driver.current();
        assertEquals(PageStateView.STATE_ERROR, home.getPageStateView().getState());
    }

    @Test
    public void noNetworkOnHomeGoesToTheNetworkPathNotTheErrorState() throws Exception {
        SPUtil.putString(FarmConstants.USER_TOKEN, TestBackend.login("13900000002"));
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        ConnectivityManager cm = (ConnectivityManager) driver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device offline before the delay ends, so the home
        // stays loading and shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        driver.waitMs(3000);
        WeatherHomeActivity home = (WeatherHomeActivity) driver.current();
        assertEquals(PageStateView.STATE_LOADING, home.getPageStateView().getState());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void forcedUpdateOffersNoWayOnAndDownloadsOnConfirm() throws Exception {
        // A 4-byte APK is served, so the downloaded file's length of 4 proves the download
        // completed.
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4});
        TestBackend.get().setApk(apk);
        // Version 276 with the third argument true is the forced case; the optional test passes
        // false.
        TestBackend.get().setAppVersion(276, null, true, null);
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);

        driver.launch();
        driver.waitMs(3000);
        Dialog dialog = driver.topDialog();
        assertEquals(driver.app().getString(R.string.str_update), ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        assertTrue(driver.current() instanceof SplashActivity);
        // A forced update hides cancel, leaving no way past the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        driver.tap("btn_confirm");
        driver.settle(1000);
        assertTrue(driver.texts().contains(driver.app().getString(R.string.update_wait_str)));
        File downloaded = new File(driver.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals(4, downloaded.length());
        // After the download starts, the app stays on the splash.
        assertTrue(driver.current() instanceof SplashActivity);
    }

    @Test
    public void optionalUpdateCancelGoesOn() throws Exception {
        TestBackend.get().setAppVersion(276, null, false, null);
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        driver.waitMs(3000);
        assertEquals(driver.app().getString(R.string.str_update), ((TextView) driver.find("btn_confirm")).getText().toString());
        driver.tap("btn_cancel");
        // Cancelling an optional update continues to the login home.
        assertTrue(driver.current() instanceof LoginHomeActivity);
    }

    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        // Version 275 offers no update even with the forced flag, so launch goes on to login.
        TestBackend.get().setAppVersion(275, null, true, null);
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        driver.waitMs(3000);
        assertNull(driver.topDialog());
        assertTrue(driver.current() instanceof LoginHomeActivity);
    }
}
