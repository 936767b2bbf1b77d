package com.zalratec.mtyl.patient.pager.my.pendingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the intelligent triage of my hospital, from its homepage: the patient, then the common illnesses. */
@RunWith(RobolectricTestRunner.class)
public class TriageTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void asksForThePatientThenOffersTheHospitalsCommonIllnesses() throws Exception {
        // the hospital chosen earlier in a query screen is the one the triage asks about
        phone = HomePhone.start("home-registration", "home-phone-hospital.json");
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("挂号预约");
        phone.waitForNetwork();
        phone.click("guide");
        phone.waitForNetwork();
        assertEquals(IntelligentGuideActivity.class, phone.current().getClass());

        phone.click("王小明");
        phone.waitForNetwork();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("请问您身体哪里不舒服？（单选）") && screen.contains("胃炎"));
    }
}
