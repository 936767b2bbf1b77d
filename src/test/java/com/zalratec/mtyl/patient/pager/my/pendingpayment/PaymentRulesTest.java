/*
 * Tests the refusals around payment. These are: nothing chosen to pay or no deposit amount
 * entered, a payment the server refuses, no chosen hospital, no bound card, and picking a hospital
 * after the patient-list request failed. Most tests start from HospitalPaymentTest.startAtPayment
 * and read views with its text helper. The rest start from the plain account file, where the query
 * asks for a hospital.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The checks paying rests on: a bill to pay, an amount, a hospital and a bound card, and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void nothingToPayIsRefusedOnTheSpot() throws Exception {
        phone = HospitalPaymentTest.startAtPayment();
        phone.click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        // With the pay data, the select-all toggle leaves no charge chosen, so paying only raises
        // the choose-items toast and OutpatientPaymentActivity stays current.
        phone.click("tvSelectAll_OutpatientPaymentNoFragment").click("clickHospitalPendingPayment");
        assertEquals("请选择缴费项", phone.lastToast());
        assertTrue(phone.current() instanceof OutpatientPaymentActivity);

        // The two backs return to the my tab so the inpatient deposit can be opened from there.
        phone.back().back().click("tvZhuYuanJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        // The arrears dialog is dismissed, and then pay is pressed with the amount field still
        // empty.
        phone.click("tvOK_publicDialog").click("btnClick_inHospitalPayment");
        assertEquals("请输入预交金额", phone.lastToast());
        assertTrue(phone.current() instanceof InHospitalPaymentActivity);
    }

    @Test
    public void theServersRefusalIsShownOnTheCashier() throws Exception {
        phone = HospitalPaymentTest.startAtPayment();
        phone.click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("clickHospitalPendingPayment");
        // The refused data is served only from the cashier onward, so the bill query before it
        // still succeeds with the pay data.
        Phone.serve(new File("src/test/resources/jobs/pay-refused"));
        phone.click("arlAliPayPayment").click("btnPay_Payment");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PaymentActivity);
        // The server's refusal text appears on the cashier screen itself, and PaymentActivity
        // stays current.
        assertTrue(phone.screen().contains("该订单已在窗口缴费"));
    }

    @Test
    public void withoutAHospitalOrABoundCardNothingIsQueried() throws Exception {
        // This phone has no chosen hospital, so the query stops at the choose-hospital toast.
        phone = StartTest.startPhone("account-phone-patient.json", "pay");
        phone.click("rbMainMy").click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        assertEquals("请选择医院", phone.lastToast());
        // This phone is closed here because the field is reassigned next, and closeApp only closes
        // the second phone.
        phone.close();

        // This phone keeps a hospital, but with the pay-refused data, opening the outpatient
        // charges shows the prompt to bind a card first.
        phone = StartTest.startPhone("pay-phone-patient.json", "pay-refused");
        phone.click("rbMainMy").click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("王小明在市第一人民医院还没有绑定就诊卡，无法缴费，请点击确定按钮先进行绑卡"));
    }

    @Test
    public void aHospitalCanBePickedWhenThePatientListFailed() throws Exception {
        // the data has no patient list: its request fails, and the screen stays
        phone = StartTest.startPhone("account-phone-patient.json", "home");
        phone.click("rbMainMy").click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        // Even with the patient list failed, the hospital picker works, the query screen stays
        // current, and it shows the picked hospital's name.
        phone.click("rlHospitalName_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HospitalPaymentQueryActivity);
        assertEquals("市第一人民医院", HospitalPaymentTest.text(phone, R.id.tvHospitalName_HospitalPaymentQuery));
    }
}
