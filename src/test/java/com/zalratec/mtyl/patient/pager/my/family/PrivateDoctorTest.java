/*
 * Drives the patient app under Robolectric through buying a private doctor. One test opens the
 * list of bought private doctors, then returns to the main tabs and reaches a collected doctor's
 * page to buy six months of service. The other test serves the family-refused data, where the
 * doctor's private-doctor tab is turned down. Each test starts its own Phone from an account file
 * and a data folder, and the shared field lets the @After method close whichever phone the test
 * opened.
 */
package com.zalratec.mtyl.patient.pager.my.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The private doctors bought, and half a year of a private doctor bought from the doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class PrivateDoctorTest {

    /**
     * Assigned at the start of each test; closeApp calls close on it directly, so a test must set
     * it before any step that can fail.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void listsTheBoughtDoctorsThenBuysHalfAYearFromADoctorsPage() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "family");
        phone.click("personal_doctor").click("已购私医");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof FamilyDoctorByUserActivity);
        assertTrue(phone.screen(), phone.screen().contains("李家医"));

        // The two backs undo the two taps of the first part and return to the main tabs, where the
        // my tab and the collection list are opened.
        phone.back().back().click("rbMainMy").click("tvMyCollect");
        phone.waitForNetwork();
        phone.click("李家医");
        phone.waitForNetwork();
        phone.click("rbPrivateDoctor").click("btnPayService");
        phone.waitForNetwork();
        // Pressing pay before any service period is picked stays on the page and only raises the
        // toast asking for a period.
        phone.click("btnGoToPayment");
        assertEquals("请选择需要购买的服务时限", phone.lastToast());

        // Picking the six-month option is what lets the same pay button reach the cashier.
        phone.click("cbSixMonth_familyDoctorInfo");
        phone.waitForNetwork();
        phone.click("btnGoToPayment");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PaymentActivity);
        // The order reaches PaymentActivity as the serializable "data" extra. The doctor id and
        // product code are read from that extra, while the amount is read from the cashier's own
        // text view, so both the intent and the screen are checked.
        FamilyDoctorPaymentInfoEntity order = (FamilyDoctorPaymentInfoEntity) phone.current().getIntent().getSerializableExtra("data");
        assertEquals("D2001", order.getDoctor_id());
        assertEquals("11202", order.getProduct_code());
        assertEquals("600", ((TextView) phone.current().findViewById(R.id.tvFamilyDoctorPayment_Payment)).getText().toString());
    }

    @Test
    public void aDoctorWithoutThePrivateServiceRefusesItsTab() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "family");
        phone.click("rbMainMy").click("tvMyCollect");
        phone.waitForNetwork();
        // From this step on, requests are answered from the family-refused folder, so the doctor
        // page opened next reports that it does not offer the service.
        Phone.serve(new File("src/test/resources/jobs/family-refused"));
        phone.click("李家医");
        phone.waitForNetwork();
        phone.click("rbPrivateDoctor");
        // The refusal is only a toast: the screen check that follows shows the doctor page is
        // still displayed, because another name on it is still there.
        assertEquals("医生暂不支持购买私人医生服务", phone.lastToast());
        assertTrue(phone.screen(), phone.screen().contains("钱专家"));
    }
}
