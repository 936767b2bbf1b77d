/*
 * Walks a patient from the home tab to a single hospital record. The patient picks a hospital,
 * which keeps MainActivity but switches its shown tab to HospitalHomeFragment, then opens the
 * record query, one visit and its outpatient records, and ends in the web view of one record. The
 * phone comes from PatientManageTest.patientAtHome on the records data, and the @After method
 * closes it.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.HospitalHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My hospital records, from the record query of my hospital's home to a record's page. */
@RunWith(RobolectricTestRunner.class)
public class HospitalRecordsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientReadsARecordOfAVisit() throws Exception {
        phone = patientAtHome("records");
        // The hospital is chosen from this list. After the choice the current activity is still
        // MainActivity, so the check goes through StartTest.shownTab rather than through the
        // activity's class.
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        assertTrue(StartTest.shownTab((MainActivity) phone.current()) instanceof HospitalHomeFragment);

        phone.click("病历查询");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HospitalMedicalRecordActivity);
        // The visit is tapped by its number to open its detail page.
        phone.click("M0002");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof MedicalRecordDetailActivity);

        phone.click("门诊病历");
        phone.waitForNetwork();
        String screen = phone.screen();
        // Each record row renders as a name or title line followed by a creator line, so the
        // screen is matched with the newline included, and the row is tapped by that same two-line
        // text.
        assertTrue(screen, screen.contains("名称：门诊病历\n创建人：刘医生") && screen.contains("标题：入院记录模板\n创建人：陈医生"));
        phone.click("名称：门诊病历\n创建人：刘医生");
        assertTrue(phone.current() instanceof MedicalWebActivity);
    }
}
