/*
 * Walks the consultation bill as the stored doctor. A purpose must be typed before doctors can be
 * chosen, the patient comes from a served list, and ConferenceInviteSActivity picks the invitees.
 * The accept command from user 2001 is the invited doctor's answer. It brings up the fee dialog,
 * and starting the consultation then opens ConferenceActivity.
 */
package com.zalratec.mtyl.doctor.ui.consultation;

import static com.zalratec.mtyl.common.im.ImTestBase.waitAndDraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.im.call.conference.ConferenceActivity;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Organising an in-hospital consultation: purpose, an in-hospital patient, the doctors to invite
 * (not oneself); once the invited doctor accepts, the consultation starts in the conference.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationBillTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorPicksPurposeAndPatientBeforeInvitingDoctors() throws Exception {
        phone = DoctorSide.start("doctor");
        // Tapping the doctor picker before a purpose is typed only gives a toast.
        phone.click("院内会诊").click("tvSelectDoctor_consultationBill");
        assertEquals("请输入会诊目的", phone.lastToast());
        assertNull(phone.find("查看病历")); // the patient part shows once a patient is chosen

        phone.type("etPurpose_consultationBill", "明确胸痛原因").click("tvSelectPatient_consultationBill");
        phone.waitForNetwork();
        phone.click("周患者");
        TextView patient = phone.current().findViewById(R.id.tvPatientName_consultationBill);
        assertEquals("周患者", patient.getText().toString());

        phone.click("tvSelectDoctor_consultationBill");
        assertEquals(ConferenceInviteSActivity.class, phone.current().getClass());
        // Lets the invite list load and lay out, so its names can be clicked.
        waitAndDraw(phone);
        phone.click("王小明");
        // Tapping the logged-in doctor's own name is refused with this toast.
        assertEquals("这是您自己，不可选择", phone.lastToast());
        phone.click("李华").click("tvStart_ConferenceInviteSActivity");
        phone.receiveCmd("2001", "accept");
        // The fee total appears once the invitee accepts.
        assertTrue(phone.screen(), phone.screen().contains("会诊费用共计：¥100.0"));

        phone.click("tvPayment_NotifyDialog");
        // Confirming the payment returns to the bill, which now lists 李华.
        assertTrue(phone.screen(), phone.screen().contains("李华"));
        phone.click("btnStartConsultation_consultationBill");
        phone.waitForNetwork();
        assertEquals(ConferenceActivity.class, phone.current().getClass());
    }
}
