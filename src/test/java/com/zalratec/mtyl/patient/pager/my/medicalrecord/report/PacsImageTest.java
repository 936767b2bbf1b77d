/*
 * Covers the images of a check report, reached from the self-service query. For a bought CT, the
 * user agrees to load off Wi-Fi and reaches CTActivity, whose web view must refuse mixed content,
 * and then opens its videos. For a report not yet bought, the same image button shows a price
 * dialog, and confirming it opens the cashier with that price. Both tests start from
 * PatientManageTest.patientAtHome on the records data and open the report row with tapRow.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.smtt.sdk.WebView;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CT images of a bought check report, opened off Wi-Fi once the user agrees, and their videos. */
@RunWith(RobolectricTestRunner.class)
public class PacsImageTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientOpensTheCtImagesAndTheirVideos() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("检查报告");
        phone.waitForNetwork();
        tapRow(phone, "2026-12-01 腰椎CT");
        phone.waitForNetwork();

        // For a bought report, the confirm of the public dialog is the user's consent to load
        // images off Wi-Fi, and it leads on to the viewer.
        phone.click("ivLookImage").click("tvConfirm_publicDialog");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.current() instanceof CTActivity);
        // the https viewer page loads no plain http content
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) phone.current().findViewById(R.id.mWebView)).getSettings().getMixedContentMode());

        // The video button starts CTVideoActivity with the video list in the "videos" string-list
        // extra; this report carries two entries.
        phone.click("ivVideo_ct");
        assertTrue(phone.current() instanceof CTVideoActivity);
        assertEquals(2, phone.current().getIntent().getStringArrayListExtra("videos").size());
    }

    @Test
    public void aPatientBuysTheImagesOfAReportNotYetBought() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("检查报告");
        phone.waitForNetwork();
        tapRow(phone, "2026-12-01 胸部X线");
        phone.waitForNetwork();

        phone.click("ivLookImage");
        phone.waitForNetwork();
        // A report not yet bought does not open the viewer. Its dialog states a one-time fee of
        // 20, and confirming it goes to the cashier.
        assertTrue(phone.screen(), phone.screen().contains("需要支付20元（只需支付一次）"));
        phone.click("tvConfirm_publicDialog");
        assertTrue(phone.current() instanceof PaymentActivity);
        // The purchase reaches PaymentActivity as a BuyPACSInfoEntity in the "data" extra, and its
        // pay amount must equal the 20 shown in the dialog.
        assertEquals("20", ((BuyPACSInfoEntity) phone.current().getIntent().getSerializableExtra("data")).getPay_amount());
    }
}
