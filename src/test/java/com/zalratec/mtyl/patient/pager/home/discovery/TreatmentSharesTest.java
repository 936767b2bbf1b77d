package com.zalratec.mtyl.patient.pager.home.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.module.PatientRecommendDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J55: the patients' treatment shares from the home, one share, my own shares and the share form. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentSharesTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void readsASharePastSharesAndRefusesAnUnsignedShare() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/shares");
        phone.click("patient_share");
        phone.waitForNetwork();
        phone.click("过敏性鼻炎");
        assertTrue(phone.current() instanceof PatientRecommendDetailsActivity);
        assertTrue(phone.screen().contains("按时用药一个月后明显好转。"));

        phone.back().click("allText");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.current() instanceof ImportantDiscoveryHistoryActivity);
        assertTrue(phone.screen().contains("胃炎"));

        // the session holds no ID card: the form refuses before it reads the fields
        phone.back().click("tvShare_patientRecommend");
        assertTrue(phone.screen(), phone.current() instanceof ImportantDiscoveryCommitActivity);
        phone.click("btnImportantDiscovery");
        List<String> toasts = phone.toasts();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.idcard_disable), toasts.get(toasts.size() - 1));
    }
}
