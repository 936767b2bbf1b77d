/*
 * Before every test, openTheCashier signs in on the pay data and walks the my tab, outpatient
 * charges and the payment query to the pending bill on PaymentActivity. pay chooses a payment row
 * by its id, taps pay and waits. PayTask.setAnswerPaid and WXAPIFactory.setAnswerPaid choose the
 * paid answer for Alipay and WeChat. The first test sets neither and expects the bill to stay on
 * the cashier.
 */
package com.zalratec.mtyl.patient.pager.my.charges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The cashier's ways to pay and what it shows for each answer (outpatient charges as the bill). */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * Set in openTheCashier before every test.
     */
    private Phone phone;

    @Before
    public void openTheCashier() throws Exception {
        phone = StartTest.startPhone("pay-phone-patient.json", "pay");
        phone.click("rbMainMy").click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("clickHospitalPendingPayment");
    }

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * way is the id of the payment row to choose; the wait lets the answer and any server check
     * finish before the test reads the screen.
     */
    private void pay(String way) {
        phone.click(way).click("btnPay_Payment");
        phone.waitForNetwork();
    }

    @Test
    public void unpaidAnswersLeaveTheBillOnTheCashier() {
        phone.click("btnPay_Payment");
        // Paying with no way chosen only toasts, and the latest toast is read.
        assertEquals("请选择支付方式", phone.toasts().get(phone.toasts().size() - 1));

        // Both ways are tried in turn without a paid answer, and the bill of 15.70 stays with no
        // success.
        pay("arlAliPayPayment");
        pay("arlWeChatPayment");
        assertTrue(phone.current() instanceof PaymentActivity);
        assertTrue(phone.screen().contains("15.70"));
        assertTrue(!phone.screen().contains("支付成功"));
    }

    @Test
    public void alipayPaidIsConfirmedByTheServerThenTheInvoiceNotice() {
        PayTask.setAnswerPaid(true);
        pay("arlAliPayPayment");
        assertTrue(phone.toasts().contains("支付成功"));
        assertTrue(phone.screen().contains("如需发票请到挂号窗口打印发票"));
        phone.click("tvOK_paymentSuccessDialog");
        // The class is named in full because its package is not imported.
        assertTrue(phone.current() instanceof com.zalratec.mtyl.patient.pager.my.pendingpayment.OutpatientPaymentActivity);
    }

    /** The next order's polling asks the server afresh, not the earlier order's paid answer. */
    @Test
    public void aNextOrderIsNotPaidUntilTheServerSaysSo() throws Exception {
        PayTask.setAnswerPaid(true);
        pay("arlAliPayPayment");
        // Closing the success dialog returns to the pending list, where the bill is picked again.
        phone.click("tvOK_paymentSuccessDialog").click("clickHospitalPendingPayment");
        // Served only after the first payment, so the second order's server check reads the
        // pay-unpaid data.
        Phone.serve(new File("src/test/resources/jobs/pay-unpaid"));
        // The earlier 支付成功 stays in the toast list, so only the toasts added after index shown are
        // checked.
        int shown = phone.toasts().size();
        pay("arlAliPayPayment");
        assertFalse(phone.toasts().subList(shown, phone.toasts().size()).contains("支付成功"));
        assertFalse(phone.screen().contains("如需发票请到挂号窗口打印发票"));
    }

    @Test
    public void wechatPaidIsConfirmedByTheServerThenTheInvoiceNotice() {
        WXAPIFactory.setAnswerPaid(true);
        pay("arlWeChatPayment");
        // For WeChat only the screen is checked; no toast or dialog is asserted.
        assertTrue(phone.current() instanceof PaymentActivity);
        assertTrue(phone.screen().contains("如需发票请到挂号窗口打印发票"));
    }
}
