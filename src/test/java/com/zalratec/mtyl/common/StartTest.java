package com.zalratec.mtyl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.doctor.ui.HomeDoctorFragment;
import com.zalratec.mtyl.patient.pager.home.UserHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/** The start, from the launcher to the main tabs of the user's role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the app on a phone whose stored data is phoneData (or none), against the stand-in serving
     * the jobs' start folder (each test's app starts on a fresh phone: Phone.freshPhone).
     */
    public static Phone startPhone(String phoneData) throws Exception {
        return Phone.start(new File("src/test/resources/jobs/start"),
                phoneData == null ? null : new File("src/test/resources/jobs/" + phoneData));
    }

    /** The same, then the stand-in serves the jobs' folder data. */
    public static Phone startPhone(String phoneData, String data) throws Exception {
        Phone phone = startPhone(phoneData);
        Phone.serve(new File("src/test/resources/jobs/" + data));
        return phone;
    }

    public static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private Phone phone;

    @After
    public void closeApp() {
        if (phone != null) {
            phone.close();
        }
    }

    @Test
    public void firstStartLeadsAGuestToThePatientHome() throws Exception {
        phone = startPhone(null);
        phone.click("tvYes_privacyDialog").click("tvYes_permissionRequestDialog")
                .click("tvNext_splash");
        // "next" pages through the guide, and its last page leaves it by "start"
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("【 健康指导 】"));
        phone.click("tvNext_splash");
        phone.waitForNetwork();
        phone.click("tvStart_splash");
        phone.waitForNetwork();

        MainActivity main = (MainActivity) phone.current();
        assertTrue(main.findViewById(R.id.allPatientMain).isShown());
        assertTrue(shownTab(main) instanceof UserHomeFragment);
    }

    @Test
    public void storedAccountLogsInAndShowsTheBarOfItsRole() throws Exception {
        phone = startPhone("start-phone-doctor.json");

        MainActivity main = (MainActivity) phone.current();
        assertTrue(UserSession.getInstance().isVerified());
        assertEquals(1001, UserSession.getInstance().getUid());
        assertTrue(main.findViewById(R.id.allDoctorMain).isShown());
        assertTrue(shownTab(main) instanceof HomeDoctorFragment);
    }
}
