/*
 * Sends the patient app an IM command carrying a consultation invitation and checks the notice
 * screen it opens. A billed invitation shows the subject, the doctor count and the cost, and leads
 * on to payment with the bill code and cost. An IH bill is only acknowledged. The phone field and
 * waitAndDraw come from ImTestBase.
 */
package com.zalratec.mtyl.patient.pager.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.Test;

/** A consultation invitation reaches the patient, who confirms and goes to pay its fee. */
public class ConsultationNotifyTest extends ImTestBase {

    @Test
    public void thePatientConfirmsAndGoesToPay() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        // The command's attributes come as key-value pairs. Patient info is split by $, and doctor
        // info lists each doctor split by $, with doctors separated by commas, so there are two
        // doctors here.
        phone.receiveCmd("2001", "action_consultation_notify_patient",
                "attribute_consultation_subject", "高血压会诊",
                "attribute_consultation_patient_info", "王小明$男$36$1$H1$V1",
                "attribute_consultation_doctor_info", "李华$市第一人民医院$心内科$主任医师,赵敏$市第二人民医院$内分泌科$副主任医师",
                "attribute_consultation_bill_code", "MC1001",
                "attribute_consultation_cost", "300");
        waitAndDraw(phone);
        assertEquals(phone.screen(), ConsultationNotifyPatientActivity.class, phone.current().getClass());
        String screen = phone.screen();
        // Two doctor entries give 共（2人）, and the cost of 300 shows as ¥300 in the total.
        assertTrue(screen, screen.contains("高血压会诊") && screen.contains("共（2人）") && screen.contains("会诊费用合计：¥300"));

        phone.click("tvConfirm_consultationNotifyPatient");
        assertEquals(PaymentActivity.class, phone.current().getClass());
        // The two intent extras are joined so one assertion checks bill code MC1001 and cost 300.
        assertEquals("MC1001 300", phone.current().getIntent().getStringExtra("bill_code") + " "
                + phone.current().getIntent().getStringExtra("cost"));
    }

    /** An in-hospital (IH) bill's notice only informs: its one button closes it. */
    @Test
    public void anInHospitalBillIsOnlyAcknowledged() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        phone.receiveCmd("2001", "action_consultation_notify_patient",
                "attribute_consultation_subject", "术前会诊",
                "attribute_consultation_patient_info", "王小明$男$36$1$H1$V1",
                "attribute_consultation_doctor_info", "李华$市第一人民医院$心内科$主任医师",
                "attribute_consultation_bill_code", "IH2001",
                "attribute_consultation_cost", "0");
        waitAndDraw(phone);
        assertEquals(phone.screen(), ConsultationNotifyPatientActivity.class, phone.current().getClass());
        phone.click("我知道了");
        // The notice is closed: whatever screen follows, it is no longer the notice.
        assertFalse(phone.current() instanceof ConsultationNotifyPatientActivity);
    }
}
