/*
 * Drives the doctor-certification screens of the app under Robolectric through the Phone helper.
 * StartTest.startPhone loads a stored account together with the named server data. Clicks then
 * move between activities, and waitForNetwork lets the served answers arrive before each
 * assertion. Each test sets the shared phone field, which closeApp closes afterwards.
 */
package com.zalratec.mtyl.common.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's certification, refused once, amended and sent again; a certified doctor updates it. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Every test must assign this, since closeApp calls close on it without a null check.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void aRefusedApplicationIsAmendedAndSentAgain() throws Exception {
        // With the "account-applicant" data, the role-apply row leads to the audit screen, which
        // shows the submitted, in-review state and a refusal reason.
        phone = StartTest.startPhone("account-phone-patient.json", "account-applicant");
        phone.click("rbMainMy").click("tvRoleApply");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof AuditDoctorInfoActivity);
        String screen = phone.screen();
        // Passing the screen text as the message means a failed check prints everything that was
        // shown.
        assertTrue(screen, screen.contains("资料提交成功") && screen.contains("审核中") && screen.contains("执业证书照片不清晰"));
        phone.click("修改信息");
        phone.waitForNetwork();

        InfoAuthActivity form = (InfoAuthActivity) phone.current();
        // The form is filled from the served application, so the hospital already holds its value
        // before any typing.
        assertEquals("市第一人民医院", ((TextView) form.findViewById(R.id.tvHospital)).getText().toString());
        // Submitting before the protocol box is ticked only raises a toast, which is why the next
        // line ticks cbProtocol_doctor before sending again.
        phone.click("提交审核");
        assertEquals("请先同意医生执业规范", phone.lastToast());

        phone.click("cbProtocol_doctor").click("提交审核");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof AuditDoctorInfoActivity);
    }

    /** A certified doctor's own information opens the update form, filled from the passed application. */
    @Test
    public void theUpdateFormShowsThePassedApplication() throws Exception {
        // The same application data, but with a doctor's start data, so the "me" tab's personal
        // row opens the update form instead of the audit screen.
        phone = StartTest.startPhone("start-phone-doctor.json", "account-applicant");
        phone.click("rbMainMeDoctor").click("tvPersonal");
        phone.waitForNetwork();

        InfoAuthActivity form = (InfoAuthActivity) phone.current();
        assertEquals("心内科", ((TextView) form.findViewById(R.id.tvKeShi)).getText().toString());
        assertEquals("副主任医师", ((TextView) form.findViewById(R.id.tvDoctorTitle)).getText().toString());
        phone.click("cbIsNurse_doctor"); // a nurse needs no title certificate
        // isShown is false once the title-photo row is hidden by the nurse box.
        assertFalse(form.findViewById(R.id.ivProfessionalTitle).isShown());
    }
}
