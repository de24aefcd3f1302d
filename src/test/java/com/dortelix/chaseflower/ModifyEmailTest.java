/*
 * Seeds an account with an email and password, logs it in by phone and drives the email editor: a
 * malformed address gets the format toast, a valid one closes the screen. The email login endpoint
 * then issues a token for the new address and none for the old one.
 */
package com.dortelix.chaseflower;

import com.dortelix.chaseflower.ui.set.activity.ModifyEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the account's email; the email login then takes the new one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyEmailTest {

    private static final String EMAIL_LOGIN = "/world-passport/mobile/sso/email-login";

    private final AppDriver driver = new AppDriver();

    @Test
    public void newEmailIsCheckedThenTakenByEmailLogin() throws Exception {
        TestBackend.get().seedAccount("old31@example.com", "bee31pwd", "13900003101");
        driver.logIn("13900003101");
        ModifyEmailActivity.startMe(driver.current());
        driver.settle(300);
        driver.type("et_email", "not-an-email");
        driver.tap("tv_save");
        assertEquals(driver.app().getString(R.string.email_format_error_tip_str), ShadowToast.getTextOfLatestToast());

        driver.type("et_email", "new31@example.com");
        driver.tap("tv_save");
        driver.settle(500);
        assertFalse(driver.isOpen(ModifyEmailActivity.class));
        // A reply holding a "token" key counts as a login; both attempts use the same password, so
        // only the account's stored email decides which succeeds.
        assertTrue(TestBackend.post(EMAIL_LOGIN, null, "account", "new31@example.com", "password", "bee31pwd").contains("\"token\""));
        assertFalse(TestBackend.post(EMAIL_LOGIN, null, "account", "old31@example.com", "password", "bee31pwd").contains("\"token\""));
    }
}
