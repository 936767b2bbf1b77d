/*
 * Tests outpatient payment and the inpatient deposit, from the my tab to PaymentActivity.
 * startAtPayment and text are package-level helpers that PaymentRulesTest also uses.
 * startAtPayment starts the pay phone account on the pay data and opens the my tab. text reads a
 * view's text by resource id on the current screen. The outpatient tests check the amount handed
 * to the cashier, including under a German default locale. The inpatient test goes through the
 * arrears dialog and a typed top-up.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Outpatient charges and the inpatient deposit, from the patient's "me" tab to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class HospitalPaymentTest {

    private Phone phone;

    /** A patient whose last chosen hospital is stored, at the hospital-payment data. */
    static Phone startAtPayment() throws Exception {
        Phone phone = StartTest.startPhone("pay-phone-patient.json", "pay");
        phone.click("rbMainMy");
        return phone;
    }

    /**
     * The view is cast to TextView, so the helper also reads any subclass of it, such as an
     * EditText, from the current activity.
     */
    static String text(Phone phone, int id) {
        return ((TextView) phone.current().findViewById(id)).getText().toString();
    }

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void paysTheCheckedOutpatientChargesTogether() throws Exception {
        phone = startAtPayment();
        phone.click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        // another family member, from the patient row's picker
        phone.click("rlPatientIDCard_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("李芳");
        phone.waitForNetwork();
        // The patient row must start with the member picked in the list, showing the picker
        // switched the patient before the query runs.
        assertTrue(text(phone, R.id.tvPatientName_HospitalPaymentQuery).startsWith("李芳"));
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        // the bound card's QR code, from the scan icon
        phone.click("ivScan_Top");
        phone.waitForNetwork();
        // The barcode screen counts as shown once its QR image view has a drawable set.
        assertTrue(((ImageView) phone.find("ivQRCode_barcode")).getDrawable() != null);
        phone.back();

        // Tapping an amount opens that charge's detail screen, where the 采血 item identifies which
        // charge it is.
        phone.click("12.50");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof OutpatientPaymentRecordDetailsActivity);
        assertTrue(phone.screen().contains("采血"));
        phone.back();

        // Paying from the pending list sends the checked charges together, and the cashier shows
        // their total as 15.70.
        phone.click("clickHospitalPendingPayment");
        assertTrue(phone.current() instanceof PaymentActivity);
        assertEquals("15.70", text(phone, R.id.tvOutpatientPayment_Payment));
    }

    @Test
    public void theAmountKeepsItsPointOnAPhoneSetToGerman() throws Exception {
        // The default locale is saved here and restored in finally, so the German setting cannot
        // carry over into later tests in the same JVM.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            phone = startAtPayment();
            phone.click("tvMenZhenJiaoFei");
            phone.waitForNetwork();
            phone.click("paymentQuery_HospitalPaymentQuery");
            phone.waitForNetwork();
            phone.click("clickHospitalPendingPayment");
            assertTrue(phone.current() instanceof PaymentActivity);
            // Under a German default locale, a decimal formatted with that locale would read
            // 15,70. The cashier must still show 15.70 with a point.
            assertEquals("15.70", text(phone, R.id.tvOutpatientPayment_Payment));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void paysAChargeScannedOnTheQuery() throws Exception {
        phone = startAtPayment();
        phone.click("tvMenZhenJiaoFei");
        phone.waitForNetwork();
        // A code is typed on the scan screen instead of scanned. The result opens the charge
        // details with the hospital id passed as the "hospital_id" extra.
        phone.click("ivScan_Top").type("etCode_scanQRCode", "HIS-0002").click("btnOk_scanQRCode");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof OutpatientPaymentRecordDetailsActivity);
        assertEquals("H001", phone.current().getIntent().getStringExtra("hospital_id"));
        assertTrue(phone.screen().contains("心电图"));

        phone.click("clickOutpatientPaymentRecord");
        assertTrue(phone.current() instanceof PaymentActivity);
        assertEquals("25.00", text(phone, R.id.tvOutpatientPayment_Payment));
    }

    @Test
    public void topsUpTheDepositAfterTheArrearsReminder() throws Exception {
        phone = startAtPayment();
        phone.click("tvZhuYuanJiaoFei");
        phone.waitForNetwork();
        phone.click("paymentQuery_HospitalPaymentQuery");
        phone.waitForNetwork();
        // The arrears dialog with the owed amount comes up first. Dismissing it with tvOK reveals
        // the deposit balance of 500.00.
        assertTrue(phone.screen().contains("王小明在市第一人民医院已欠费120.50元，请及时续费！"));
        phone.click("tvOK_publicDialog");
        assertEquals("500.00", text(phone, R.id.tvBalance_InHospitalPayment));

        // The typed top-up reaches the cashier as 800, exactly as entered, without being turned
        // into a two-decimal amount.
        phone.type("etMany_InHospitalPayment", "800");
        phone.click("btnClick_inHospitalPayment");
        assertTrue(phone.current() instanceof PaymentActivity);
        assertEquals("800", text(phone, R.id.etInHospitalPayment_Payment));
    }
}
