package com.zalratec.mtyl.patient.pager.home.help.hospital;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import android.content.Intent;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.ApplyCopyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A copy of the patient's records, from the home bill tile: a new application is sent, the unpaid order goes to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class CopyMedicalTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientPaysTheCopyOrderStillUnpaid() throws Exception {
        phone = patientAtHome("records");
        phone.click("bill_record_userHome").click("申请复印病历");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof CopyMedicalActivity);
        assertNotNull(phone.find("李丽"));

        phone.click("CP001");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof OrderDetailsActivity);
        assertNotNull(phone.find("提交成功，待付款"));
        assertNotNull(phone.find("浙江省杭州市西湖区人民路1号"));

        phone.click("toPay");
        assertTrue(phone.current() instanceof PaymentActivity);
        CopyQueryListBean.InfoBean order = (CopyQueryListBean.InfoBean) phone.current().getIntent().getSerializableExtra("data");
        assertEquals("CP001", order.getBill_code());
    }

    /** The records to copy: the newest visit's reports show once its records have loaded. */
    @Test
    public void theApplyScreenShowsTheNewestVisitsReports() throws Exception {
        phone = patientAtHome("records");
        phone.current().startActivity(new Intent(phone.current(), ApplyCopyActivity.class));
        phone.waitForNetwork();
        assertNotNull(phone.screen(), phone.find("2026-12-01 腰椎CT"));
    }

    /** The shortfall is paid on its own bill, and a cancel after backing out of it cancels the order's bill. */
    @Test
    public void aCancelAfterTheShortfallPaymentCancelsTheOrder() throws Exception {
        phone = patientAtHome("records");
        phone.click("bill_record_userHome");
        Phone.serve(new File("src/test/resources/jobs/records-difference"));
        phone.click("申请复印病历");
        phone.waitForNetwork();
        phone.click("ZY1004");
        phone.waitForNetwork();
        phone.click("补差价");
        CopyQueryListBean.InfoBean shortfall = (CopyQueryListBean.InfoBean) phone.current().getIntent().getSerializableExtra("data");
        assertEquals("CP004-B", shortfall.getBill_code());
        phone.back();
        String requests = phone.requestsDuring(() -> {
            phone.click("donTBuyIt").click("是");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("\"bill_code\":\"CP004\""));
    }

    /** The shortfall is paid as the amount still owed, without the minus sign of the difference. */
    @Test
    public void theShortfallIsPaidAsAPositiveAmount() throws Exception {
        phone = patientAtHome("records");
        phone.click("bill_record_userHome");
        Phone.serve(new File("src/test/resources/jobs/records-difference"));
        phone.click("申请复印病历");
        phone.waitForNetwork();
        phone.click("ZY1004");
        phone.waitForNetwork();
        phone.click("补差价").click("cbAliPayPayment");
        String requests = phone.requestsDuring(() -> {
            phone.click("btnPay_Payment");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("\"amount\":\"5\",\"bill_code\":\"CP004-B\""));
    }

    /** A guardian's household booklet: each page goes under the name its slot shows (the second the index page). */
    @Test
    public void theBookletPagesGoAsTheirSlotsShow() throws Exception {
        openNewApplication();
        phone.click("see_image_ok").click("nextStep");
        phone.click("guardianInPerson").click("switchDocumentType").click("户口簿页").click("verify");
        assertEquals("户口索引页", ((TextView) phone.find("prove_TextTwo")).getText().toString());
        phone.type("enterIDNumber", "11010519491231002X").type("GuardianIDNumber", "11010519491231002X");
        for (String photo : new String[]{"prove_imageOne", "prove_imageTwo", "prove_imageThree", "prove_imageOne2", "prove_imageTwo2", "prove_imageThree2"}) {
            // the second page's upload is answered with its own address
            Phone.serve(new File(photo.equals("prove_imageTwo") ? "src/test/resources/jobs/records-booklet" : "src/test/resources/jobs/records"));
            phone.click(photo).click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
            phone.waitForNetwork();
        }
        phone.type("guardianSMobilePhoneNumber", "13800000000").click("copyDatail2NextStep");
        assertTrue(phone.current() instanceof CopyDetail3MedicalActivity);
        assertEquals("http://127.0.0.1:1/upload/booklet-index.jpg", phone.current().getIntent().getStringExtra("residence_booklet_index"));
        assertEquals("http://127.0.0.1:1/upload/gastritis-1.jpg", phone.current().getIntent().getStringExtra("residence_booklet_guardian"));

        // a discharge a year before admission is refused, and the discharge date is still asked for; one on the admission day is taken
        phone.waitForNetwork();
        phone.type("edit_patient_name", "王小明").type("edit_patient_accountNumber", "ZY1001");
        phone.click("select_on_time").click("确定").click("select_out_time").click("date_picker_header_year");
        phone.click(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1)).click("确定");
        assertEquals("出院时间需不能小于入院时间", phone.lastToast());
        phone.click("copy_next");
        assertEquals("请选择出院日期", phone.lastToast());
        assertTrue(phone.current() instanceof CopyDetail3MedicalActivity);
        phone.click("select_out_time").click("确定");
        assertEquals(((TextView) phone.find("select_on_time")).getText().toString(), ((TextView) phone.find("select_out_time")).getText().toString());
    }

    @Test
    public void newApplicationChecksAgreementIdCardAndPhotosThenOpensItsOrder() throws Exception {
        openNewApplication();
        assertNotNull(phone.find("市第一人民医院"));
        assertNotNull(phone.find("江苏省南京市玄武区"));
        phone.click("cometTake_Icon"); // 自取 hides the address
        assertNull(phone.find("江苏省南京市玄武区"));
        phone.click("goHome_select_icon");

        phone.click("nextStep");
        assertEquals("请同意病历复印须知", phone.toasts().get(phone.toasts().size() - 1));
        phone.click("see_image_ok").click("nextStep");
        assertTrue(phone.current() instanceof CopyDetail2MedicalActivity);
        assertFalse(phone.current().findViewById(R.id.GuardianIDNumber).isShown()); // 本人: no guardian part

        phone.type("enterIDNumber", "110105").click("copyDatail2NextStep");
        assertEquals("身份证号格式不正确", phone.toasts().get(phone.toasts().size() - 1));
        phone.type("enterIDNumber", "11010519491231002X").click("copyDatail2NextStep");
        assertEquals("缺少证件照片", phone.toasts().get(phone.toasts().size() - 1));

        for (String photo : new String[]{"prove_imageOne", "prove_imageTwo", "prove_imageThree"}) {
            phone.click(photo).click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
            phone.waitForNetwork();
        }
        phone.type("guardianSMobilePhoneNumber2", "13800000000").click("copyDatail2NextStep");
        assertTrue(phone.current() instanceof CopyDetail3MedicalActivity);
        assertEquals("http://127.0.0.1:1/upload/gastritis-1.jpg", phone.current().getIntent().getStringExtra("card_img_hand"));

        phone.waitForNetwork();
        phone.click("copy_next");
        assertEquals("请输入患者姓名", phone.lastToast());
        phone.click("select_copy_use_add"); // 出院小结, one copy
        phone.click("selectOuterText").click("商业保险理赔").click("select_copy_outer_add").click("determine");
        assertNotNull(phone.find("复印份数:   1"));
        phone.type("edit_patient_name", "王小明").type("edit_patient_accountNumber", "ZY1001")
                .click("didNotGoOut");
        assertNull(phone.find("select_out_time")); // 未出院: no discharge date
        phone.click("select_on_time").click("确定").click("copy_next");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof OrderDetailsActivity);
        assertEquals("CP003", phone.current().getIntent().getStringExtra("bill_code"));
        assertNotNull(phone.find("提交成功，待付款"));
    }

    /** A guardian's ID card, which the page shows with no pick in the popup, goes as an ID card. */
    @Test
    public void aGuardianSendsTheIdCardThePageShows() throws Exception {
        assertEquals(1, applyAs("guardianInPerson", null, ID_CARD).getIntExtra("card_type", 0));
    }

    private static final String[] ID_CARD = {"prove_imageOne", "prove_imageTwo", "prove_imageThree", "prove_imageOne2", "prove_imageTwo2", "prove_imageThree2"};

    /** Fills the second page as who (with the document picked in the popup, or the ID card it shows) and goes on. */
    private Intent applyAs(String who, String document, String... photos) throws Exception {
        openNewApplication();
        phone.click("see_image_ok").click("nextStep").click(who);
        if (document != null) {
            phone.click("switchDocumentType").click(document).click("verify");
        } else {
            phone.type("enterIDNumber", "11010519491231002X");
        }
        for (String photo : photos) {
            phone.click(photo).click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
            phone.waitForNetwork();
        }
        phone.type("GuardianIDNumber", "110105198001010016").type("guardianSMobilePhoneNumber", "13800000000").click("copyDatail2NextStep");
        assertTrue(phone.toasts().toString(), phone.current() instanceof CopyDetail3MedicalActivity);
        return phone.current().getIntent();
    }

    /** The patient's ID number goes as the patient's, beside the guardian's. */
    @Test
    public void aGuardianSendsThePatientsIdNumber() throws Exception {
        assertEquals("11010519491231002X", applyAs("guardianInPerson", null, ID_CARD).getStringExtra("idcard"));
    }

    /** An agent's ID card, which the page shows, goes as an ID card too. */
    @Test
    public void anAgentSendsTheIdCardThePageShows() throws Exception {
        assertEquals(1, applyAs("agentInPerson", null, ID_CARD).getIntExtra("card_type", 0));
    }

    /** A birth certificate asks for its one photo and the guardian's part, not for the slots and ID number it hides. */
    @Test
    public void aGuardianCanSendABirthCertificate() throws Exception {
        assertEquals(3, applyAs("guardianInPerson", "出生证明", "prove_imageOne", "prove_imageOne2", "prove_imageTwo2", "prove_imageThree2").getIntExtra("card_type", 0));
    }

    /** Back to the applicant in person after a birth certificate: the ID card's slots show again. */
    @Test
    public void theApplicantInPersonGetsTheIdCardSlotsBack() throws Exception {
        openNewApplication();
        phone.click("see_image_ok").click("nextStep").click("guardianInPerson");
        phone.click("switchDocumentType").click("出生证明").click("verify").click("applyInPerson");
        assertTrue(phone.current().findViewById(R.id.prove_imageThree).isShown());
    }

    /** The address list shows its default address, and a 17x mobile number is taken for a new address and for the application. */
    @Test
    public void a17xMobileIsTaken() throws Exception {
        openNewApplication();
        phone.click("con_select_address");
        phone.waitForNetwork();
        assertNotNull(phone.find("王小明"));
        phone.click("all_shipping_text").type("edit_text_name", "Tom").type("edit_text_phone", "17700000000").click("text_save");
        assertEquals("请输入地址", phone.lastToast());
        phone.back().back();
        phone.click("see_image_ok").click("nextStep").type("enterIDNumber", "11010519491231002X");
        for (String photo : new String[]{"prove_imageOne", "prove_imageTwo", "prove_imageThree"}) {
            phone.click(photo).click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
            phone.waitForNetwork();
        }
        phone.type("guardianSMobilePhoneNumber2", "17700000000").click("copyDatail2NextStep");
        assertTrue(phone.current() instanceof CopyDetail3MedicalActivity);

        // purposes flagged but confirmed without a count, then cancelled, are not sent
        phone.waitForNetwork();
        phone.click("selectOuterText").click("商业保险理赔").click("determine").click("recall");
        phone.type("edit_patient_name", "王小明").type("edit_patient_accountNumber", "ZY1001").click("didNotGoOut").click("select_on_time").click("确定");
        String requests = phone.requestsDuring(() -> {
            phone.click("copy_next");
            phone.waitForNetwork();
        });
        assertFalse(requests, requests.contains("copy_content\""));
    }

    /** Opens a new copy application for the records patient, from the patient's home. */
    private void openNewApplication() throws Exception {
        phone = patientAtHome("records");
        phone.click("bill_record_userHome").click("申请复印病历");
        phone.waitForNetwork();
        phone.click("banner_medical");
        phone.waitForNetwork();
    }
}
