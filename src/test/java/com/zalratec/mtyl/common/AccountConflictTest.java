/*
 * Starts a doctor's phone from stored account data, feeds the IM service's disconnect callback,
 * and checks the conflict dialog text. It then checks that dismissing the dialog lands on the
 * one-key login page with the session no longer verified.
 */
package com.zalratec.mtyl.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account logged in on another device: a dialog, then the login page. */
@RunWith(RobolectricTestRunner.class)
public class AccountConflictTest {

    /**
     * Assigned inside the test; closeApp relies on it being set, so a test that fails before
     * startPhone leaves it null.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void conflictShowsItsDialogAndLeadsToLogin() throws Exception {
        phone = StartTest.startPhone("start-phone-doctor.json");
        // This disconnect code is the one the test feeds to bring up the conflict dialog.
        phone.imDisconnected(206);

        assertTrue(phone.screen().contains("账号在其他设备登录"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing only posts the navigation; settle lets the login activity start before
        // current() is checked.
        phone.settle();
        assertTrue(phone.current() instanceof OneKeyLoginActivity);
        assertFalse(UserSession.getInstance().isVerified());
    }
}
