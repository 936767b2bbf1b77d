package com.zalratec.mtyl.patient.pager.home.specialist;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.Test;

/** J36: a patient consults a specialist by image and text; once the specialist accepts, the order goes to the cashier. */
public class ConsultSpecialistTest extends ImTestBase {

    @Test
    public void imageTextConsultGoesToTheCashierOnceTheSpecialistAccepts() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "consult");
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        phone.click("李华");
        waitAndDraw(phone);
        phone.type("etDiseaseName", "高血压").click("btnChat");
        phone.waitForNetwork();
        phone.click("tvConfirm_publicDialog");
        phone.waitForNetwork();

        phone.receiveCmd("2001", "accept");
        assertEquals(phone.screen(), PaymentActivity.class, phone.current().getClass());
        Bundle data = phone.current().getIntent().getBundleExtra("data");
        AddConsultRecordBean order = (AddConsultRecordBean) data.getSerializable("addConsultRecordBean");
        assertEquals("李华 王小明 50", order.getReceiver_name() + " " + order.getPatient_name() + " " + order.getFee());
    }
}
