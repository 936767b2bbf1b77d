package com.zalratec.mtyl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.PreferenceHelper;
import com.zalratec.mtyl.doctor.ui.HomeDoctorFragment;
import com.zalratec.mtyl.patient.pager.home.UserHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;


/** J0: the start, from the launcher to the main tabs of the user's role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the app on a phone whose stored data is phoneData (or none), against the stand-in serving
     * the jobs' start folder. The session left by an earlier test is cleared first.
     */
    public static Phone startPhone(String phoneData) throws Exception {
        Phone.serve(new File("src/test/resources/jobs/start"));
        // the app keeps its preference store and session in static fields, which outlive a test
        // in this JVM: each test starts on a fresh phone
        for (Class<?> type : new Class<?>[]{PreferenceStore.class, PreferenceHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        UserSession.getInstance().reset(RuntimeEnvironment.getApplication());
        if (phoneData != null) {
            Phone.storePreferences(new File("src/test/resources/jobs/" + phoneData));
        }
        Phone phone = new Phone().launch();
        phone.waitForNetwork();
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
