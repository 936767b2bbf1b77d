/*
 * Starts the app as a signed-in patient, serves a chosen job directory, and switches the role to
 * doctor from the "my" tab. The shared chooseDoctor helper ends after the server answers, and each
 * test then checks where that answer led. If the account has the doctor role, the main screen
 * shows its doctor bar and the identity is stored as 1. If it does not, the doctor-application
 * screen opens and the stored identity stays 0.
 */
package com.zalratec.mtyl.common.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.auth.AuditDoctorInfoActivity;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Switching a patient's account to its doctor role from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRoleTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    private void chooseDoctor(String data) throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        // The data is served only after start-up, so start-up uses its own data and only the role
        // switch is answered from this directory.
        Phone.serve(new File("src/test/resources/jobs/" + data));
        phone.click("rbMainMy").click("tvRole");
        assertTrue(phone.current() instanceof ChangeRoleActivity);
        phone.click("医生");
        phone.waitForNetwork();
    }

    @Test
    public void anAccountWithTheDoctorRoleOpensTheDoctorsBar() throws Exception {
        chooseDoctor("account");

        assertTrue(phone.current() instanceof MainActivity);
        assertEquals(1, UserSession.getInstance().getSex2());
        // The default 0 is returned when the key is absent, so 1 can only come from the switch
        // having been stored.
        assertEquals(1, PreferenceStore.getPreferences(phone.current()).get("identity_type", 0));
        assertTrue(phone.current().findViewById(R.id.allDoctorMain).isShown());
    }

    @Test
    public void anAccountWithoutItIsShownItsApplicationInstead() throws Exception {
        chooseDoctor("account-applicant");

        assertTrue(phone.current() instanceof AuditDoctorInfoActivity);
        // 0 means the doctor identity was never stored, whether the key is missing or holds 0.
        assertEquals(0, PreferenceStore.getPreferences(phone.current()).get("identity_type", 0));
    }
}
