package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.tapRow;
import static com.zalratec.mtyl.common.StartTest.startPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.PrescriptionActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.AutoQueryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The self-service query of a bound patient's reports, from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class SelfQueryTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientReadsTheLatestVisitsPrescriptionAndCheckReport() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof AutoQueryActivity);
        assertNotNull(phone.find("王小明  110105********002X"));

        // the prescription opens folded; 开通 shows the drug with its usage line, inside the screen
        phone.click("处方单");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PrescriptionActivity);
        assertNull(phone.find("每日两次 口服"));
        phone.click("开通");
        assertNotNull(phone.screen(), phone.find("每日两次 口服"));
        phone.back();

        phone.click("检查报告");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof NewCheckReportActivity);
        assertNotNull(phone.find("2026-12-01"));
        tapRow(phone, "2026-12-01 腰椎CT");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof CheckReportDetailActivity);
    }

    @Test
    public void queryAsksForAHospitalAndThenForAPatient() throws Exception {
        phone = startPhone("account-phone-patient.json", "records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("处方单");
        assertEquals("请选择医院", phone.toasts().get(phone.toasts().size() - 1));
        phone.close();

        phone = patientAtHome("records-nopatient");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        assertEquals("请先添加患者信息", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current() instanceof PatientActivity);
    }
}
