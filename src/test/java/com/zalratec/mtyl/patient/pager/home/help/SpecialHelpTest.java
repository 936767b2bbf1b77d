/*
 * Drives the app, launched anew for each test with the stored patient account, through outside and
 * in-hospital help requests, the help history, refunds and a hospital's stretcher service,
 * checking toasts, screens, current activities and request bodies. Several tests call Phone.serve
 * part-way, so only the requests made after that point meet the bare, busy or refusing data
 * folder, while the earlier screens keep what they loaded.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpByStretcherActivity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.order.ApplyRefundActivity;
import com.zalratec.mtyl.patient.pager.my.order.RefundAuditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Help with an outside appointment, in-hospital assistance, the hospital's special-help hub, history and refunds. */
@RunWith(RobolectricTestRunner.class)
public class SpecialHelpTest {

    private Phone phone;

    /**
     * Runs after every test, and each test assigns phone first, so the app opened by that test is
     * always closed here.
     */
    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * Every test uses the same stored patient account; only the jobs data folder differs between
     * them.
     */
    private void start(String data) throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", data);
    }

    @Test
    public void famousDoctorHelpRefusesAnEmptyRequestThenIsPaidFor() throws Exception {
        start("family");
        phone.click("aivSpecialHelp_userHome");
        phone.waitForNetwork();
        // The help details field is left empty on purpose, so the first submit is expected to be
        // refused with 请填写完整信息.
        phone.click("arlDoctor_Help").type("etIllnessDescribe", "胸闷气短三月")
                .type("etTelPhone", "13800000000").click("btnCommit_Help");
        assertEquals("请填写完整信息", phone.lastToast());

        phone.type("etHelpDetails_help", "想约心内科名医").click("btnCommit_Help");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof SpecialHelpResultActivity);
        phone.click("btnPay_HelpResult");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PaymentActivity);
        // The fee "200" comes from the family data folder, not from anything typed on the form.
        assertEquals("200", ((TextView) phone.current().findViewById(R.id.tvNeedHelpCost_Payment)).getText().toString());
    }

    @Test
    public void otherHelpInHospitalNeedsAPhoneThenIsApplied() throws Exception {
        start("family");
        phone.click("bill_record_userHome").click("apply_other");
        phone.waitForNetwork();
        // Only the remark is filled, so the phone check is expected to fail before the card check
        // is reached.
        phone.type("et_remark", "需要轮椅").click("提交");
        assertEquals("电话输入为空", phone.lastToast());

        // Clicking the first card and submitting still yields 请选择就诊卡, so this card click does not
        // count as a choice.
        phone.type("et_phone", "13800000000").click("卡号: JZK0001").click("提交");
        assertEquals("请选择就诊卡", phone.lastToast());

        // the second card lies beside the first and is chosen
        String requests = phone.requestsDuring(() -> {
            phone.click("卡号: JZK0002").click("提交");
            phone.waitForNetwork();
        });
        // The request body must name JZK0002, which proves that the card tapped last is the one
        // sent.
        assertTrue(requests, requests.contains("\"bindcardno\":\"JZK0002\""));
        assertTrue(phone.screen(), phone.screen().contains("申请成功！"));
    }

    @Test
    public void inHospitalHelpAnswersAHospitalWithoutItsCopyFlagAndAPatientWithoutCards() throws Exception {
        start("family");
        phone.click("bill_record_userHome");
        // Served only after the tile has opened, so the copy-record and bedside-doctor requests
        // get the family-bare answers, with no copy flag and no patient cards.
        Phone.serve(new File("src/test/resources/jobs/family-bare"));
        phone.click("apply_copy_record");
        phone.waitForNetwork();
        assertEquals("暂未开通", phone.lastToast());

        phone.click("apply_guanchuang_doctor");
        phone.waitForNetwork();
        phone.click("btnCommit_helpByInHospital");
        assertEquals("请选择就诊卡", phone.lastToast());
    }

    @Test
    public void aHistoryRowStillOpensAfterAReloadTheServerRefuses() throws Exception {
        start("family-refund");
        phone.click("aivSpecialHelp_userHome").click("tvRightButton");
        phone.waitForNetwork();
        phone.click("代办住院");
        phone.waitForNetwork();
        // The help detail is already loaded; from here on the history's reload on going back gets
        // the busy answer.
        Phone.serve(new File("src/test/resources/jobs/family-busy"));
        phone.back();
        phone.waitForNetwork();
        assertEquals("服务繁忙", phone.lastToast());
        // The rows loaded before the refused reload stay on screen and still open their detail.
        phone.click("名医帮助");
        assertTrue(phone.current() instanceof SpecialHelpDetailActivity);
    }

    @Test
    public void aPaidHelpIsRefundedFromTheHistory() throws Exception {
        start("family-refund");
        phone.click("aivSpecialHelp_userHome").click("tvRightButton");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("代办住院"));
        phone.click("代办住院");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("主任医师") && phone.screen().contains("护士"));
        phone.back().click("名医帮助");
        phone.waitForNetwork();
        // Submitting with an empty refund note is refused before any request is sent.
        phone.click("tvApplyRefund_SpecialHelp").click("提交");
        assertEquals("请输入退款说明", phone.lastToast());

        phone.type("etRefundMessage", "已在别处就诊").click("提交");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof RefundAuditActivity);
        assertEquals("提交成功", phone.lastToast());
    }

    @Test
    public void aRefundTheServerRefusesStaysOnTheFormWithItsReason() throws Exception {
        start("family-refund");
        phone.click("aivSpecialHelp_userHome").click("tvRightButton");
        phone.waitForNetwork();
        phone.click("名医帮助");
        phone.waitForNetwork();
        phone.click("tvApplyRefund_SpecialHelp").type("etRefundMessage", "已在别处就诊");
        // Served after the note is typed, so only the refund submission meets the refusal, and the
        // form stays open showing the server's reason.
        Phone.serve(new File("src/test/resources/jobs/family-refused"));
        phone.click("提交");
        phone.waitForNetwork();
        assertEquals("已过退款期限", phone.lastToast());
        assertTrue(phone.current() instanceof ApplyRefundActivity);
    }

    @Test
    public void theHospitalHubGivesTheStretcherPhone() throws Exception {
        start("family-refund");
        // The tile leads to a hospital list; the hospital's 特需帮助 tab then holds the stretcher
        // entry.
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("特需帮助").click("rlStretcher_specH");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof SpecialHelpByStretcherActivity);
        assertTrue(phone.screen(), phone.screen().contains("您可直接拨打我院担架服务电话：027-88886666"));
    }
}
