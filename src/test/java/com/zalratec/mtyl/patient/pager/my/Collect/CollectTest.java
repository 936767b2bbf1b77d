package com.zalratec.mtyl.patient.pager.my.Collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collected hospitals and doctors, from the "my" tab, and a collected doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void showsCollectedHospitalsAndOpensACollectedDoctorsPage() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "family");
        phone.click("rbMainMy").click("tvMyCollect");
        phone.waitForNetwork();
        phone.click("rbCollectHospital");
        assertTrue(phone.screen(), phone.screen().contains("江岸区"));

        phone.click("rbCollectDoctor").click("李家医");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof SpecialistConsultActivity);
        // the collected doctor's department comes as dep_name
        assertTrue(phone.screen(), phone.screen().contains("市第一人民医院   全科"));
        phone.click("rbComment");
        phone.waitForNetwork();
        // the doctor's satisfaction and recommendation rates, as percentages
        assertTrue(phone.screen(), phone.screen().contains("95.6%\n  90%"));
        assertFalse(phone.screen().contains("暂无评价")); // beside the comment, no no-data text
    }
}
