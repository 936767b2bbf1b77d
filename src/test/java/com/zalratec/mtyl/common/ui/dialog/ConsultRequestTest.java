/*
 * Plays the doctor side of a consult request by feeding command messages from user 1001 into
 * ImTestBase's phone. A text_request opens the request dialog, and accepting it returns to
 * MainActivity. The paying command then puts a notice on screen, and pay-success opens the payment
 * result screen.
 */
package com.zalratec.mtyl.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.common.ui.PaymentResultByDoctorActivity;

import org.junit.Test;

/** A doctor accepts a patient's consult request and then sees the patient pay. */
public class ConsultRequestTest extends ImTestBase {

    @Test
    public void theDoctorAcceptsAndSeesThePayment() throws Exception {
        phone = StartTest.startPhone("start-phone-doctor.json");
        phone.receiveCmd("1001", "text_request", "nick_name", "王小明");
        // The screen text is the failure message, so a wrong activity shows what was actually
        // displayed.
        assertEquals(phone.screen(), ConsultRequestDialogActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("王小明向您发起图文请求 25"));

        phone.click("接受");
        assertEquals(MainActivity.class, phone.current().getClass());
        phone.receiveCmd("1001", "action_user_paying", "nick_name", "王小明");
        assertTrue(phone.screen(), phone.screen().contains("王小明正在支付"));
        // The amount comes as the attribute_pay_amount extra and must reappear on the result
        // screen.
        phone.receiveCmd("1001", "action_user_pay_success", "nick_name", "王小明", "attribute_pay_amount", "50");
        assertEquals(PaymentResultByDoctorActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("王小明成功支付") && phone.screen().contains("50"));
    }
}
