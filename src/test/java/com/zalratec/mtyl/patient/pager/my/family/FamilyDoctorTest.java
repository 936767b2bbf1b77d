/*
 * Starts the patient app on the family data at the family-doctor page. From there it follows
 * either the purchase of a doctor's service, through the choice of a patient, to the cashier, or
 * the join form with its field checks. Phone.serve switches the data set during a test, and each
 * request reads the set served when it goes out: family-year gives the fee of a year, family-nofee
 * refuses the fee, and family is served again for signing. One test collects RxJava errors in a
 * list so that they fail the test with their text.
 */
package com.zalratec.mtyl.patient.pager.my.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Signing up with a family doctor, from the patient home's family-doctor tile. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorTest {

    /**
     * Set by atJoinPage at the start of each test.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * Every test starts here; 购买服务 and 申请加入 on this page open the two flows.
     */
    private void atJoinPage() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "family");
        phone.click("family_doctor");
        phone.waitForNetwork();
    }

    @Test
    public void buysAYearOfAFamilyDoctorForAChosenPatient() throws Exception {
        atJoinPage();
        phone.click("购买服务");
        phone.waitForNetwork();
        // requestsDuring gives the requests made inside the lambda as text, which shows that the
        // pull asked for the doctor list again.
        String requests = phone.requestsDuring(() -> {
            phone.pull("lvContent", false);
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("GET /api/v1.1/family_doctor/doctor/list"));
        assertTrue(phone.current() instanceof FamilyDoctorListByOpenServiceActivity2); // the drag opened no row
        // The pull-down text must be gone once the refresh has finished.
        assertFalse(phone.screen().contains("下拉刷新"));
        Phone.serve(new File("src/test/resources/jobs/family-year")); // the fee of a year (product 11203)
        phone.click("李家医");
        phone.waitForNetwork();
        // Served again before signing, so the patient list and the order come from the family
        // data.
        Phone.serve(new File("src/test/resources/jobs/family"));
        phone.click("立即签约").click("btnGoToPayment");
        // Going to pay with no patient chosen only toasts.
        assertEquals("请选择患者！", phone.toasts().get(phone.toasts().size() - 1));

        phone.click("tvPatientName_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("王小红").click("btnGoToPayment");

        assertTrue(phone.current() instanceof PaymentActivity);
        Intent order = phone.current().getIntent();
        // start_pay_for_personal_doctor marks the kind of bill; the order is the data extra.
        assertTrue(order.getBooleanExtra("start_pay_for_personal_doctor", false));
        FamilyDoctorPaymentInfoEntity entity = (FamilyDoctorPaymentInfoEntity) order.getSerializableExtra("data");
        assertEquals("D2001", entity.getDoctor_id());
        assertEquals("11203", entity.getProduct_code());
        // The amount travels as the string 1200.0, the year's fee served from family-year.
        assertEquals("1200.0", entity.getPay_amount());
        assertEquals(32, entity.getPatient_id());
    }

    /** A fee the server refuses (no info) leaves the doctor's page without a crash. */
    @Test
    public void aRefusedFeeLeavesTheDoctorsPageOpen() throws Exception {
        atJoinPage();
        phone.click("购买服务");
        phone.waitForNetwork();
        Phone.serve(new File("src/test/resources/jobs/family-nofee"));
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        // RxJava hands errors it cannot deliver to this handler; with no handler set, they go to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            phone.click("李家医");
            phone.waitForNetwork();
        } finally {
            // Reset in finally so that the handler does not reach later tests, even when the tap
            // throws.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** A paid private-doctor order closes the cashier and the order page. */
    @Test
    public void aPaidPrivateDoctorOrderClosesTheCashier() throws Exception {
        atJoinPage();
        phone.click("购买服务");
        phone.waitForNetwork();
        phone.click("李家医");
        phone.waitForNetwork();
        phone.click("立即签约").click("tvPatientName_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("王小红").click("btnGoToPayment");
        // Set before the pay tap so that the Alipay answer for this order is paid.
        PayTask.setAnswerPaid(true);
        phone.click("arlAliPayPayment").click("btnPay_Payment");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("支付成功"));
        // Paying closes the cashier and the order page, leaving the doctor's details screen.
        assertTrue(phone.current() instanceof FamilyDoctorDetailsActivity2);
    }

    /** A unit written with its word ("2单元") is refused with the unit's message. */
    @Test
    public void theJoinFormRefusesAUnitThatIsNotANumber() throws Exception {
        atJoinPage();
        phone.click("申请加入");
        phone.waitForNetwork();
        phone.click("etRegion_userInfo");
        phone.waitForNetwork();
        // Province, city and district are chosen in turn.
        phone.click("河北省").click("石家庄市").click("长安区");
        phone.type("etName_userInfo", "王小明").click("cbMen_userInfo").type("etAge_userInfo", "45")
                .type("etDisease_userInfo", "高血压").type("etHouseName_userInfo", "幸福小区").type("etBuildingNumber_userInfo", "3")
                .type("etUnit_userInfo", "2单元").type("etHouseNumber_userInfo", "301").click("btnConfirm_userInfo");
        // The form stays open: the unit must be a number, and 2单元 is refused with the unit's
        // toast.
        assertTrue(phone.current() instanceof UserInfoEnterActivity);
        assertEquals("请输入单元号", phone.toasts().get(phone.toasts().size() - 1));
    }

    @Test
    public void theJoinFormRefusesAnEmptyAgeThenSavesAndShowsTheDoctors() throws Exception {
        atJoinPage();
        phone.click("申请加入");
        phone.waitForNetwork();
        phone.click("etRegion_userInfo");
        phone.waitForNetwork();
        phone.click("河北省").click("石家庄市").click("长安区");
        // The region box shows the chosen city, not the district.
        assertEquals("石家庄市", ((TextView) phone.find("etRegion_userInfo")).getText().toString());
        phone.type("etName_userInfo", "王小明").click("cbMen_userInfo")
                .type("etDisease_userInfo", "高血压，糖尿病").type("etHouseName_userInfo", "幸福小区").type("etBuildingNumber_userInfo", "3")
                .type("etUnit_userInfo", "2").type("etHouseNumber_userInfo", "301").click("btnConfirm_userInfo");
        assertTrue(phone.current() instanceof UserInfoEnterActivity);
        // Age is the only field left empty, so its toast is the latest.
        assertEquals("请输入年龄", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("etAge_userInfo", "45").click("btnConfirm_userInfo");
        phone.waitForNetwork();
        // A saved form leads to FamilyDoctorByUserActivity, which lists the fixture's doctors.
        assertTrue(phone.current() instanceof FamilyDoctorByUserActivity);
        assertTrue(phone.screen().contains("赵护理"));
    }
}
