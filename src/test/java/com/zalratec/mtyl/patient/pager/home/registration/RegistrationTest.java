/*
 * Drives the patient app, started by HomePhone.start on the home-registration data, from the
 * registration entry textView88 through the hospital list to one hospital's homepage, and from
 * there either to collecting the hospital or to booking a doctor's source. openHospital brings
 * both tests to the same homepage. Every tap that loads data is followed by waitForNetwork before
 * the screen is read. The booking path ends on RegistrationSuccessActivity, after the order has
 * passed through PaymentActivity.
 */
package com.zalratec.mtyl.patient.pager.home.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity;
import com.zalratec.mtyl.patient.pager.home.HomePhone;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.DepartmentsDoctorListActivity;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hospital's homepage, collecting it, and booking an outpatient registration through the cashier. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Set by openHospital at the start of each test; JUnit 4 makes a new instance for every test,
     * so no test sees another's phone.
     */
    private Phone phone;

    @After
    public void closeApp() {
        // Runs after every test, passed or failed, so the next test starts its own app.
        phone.close();
    }

    /**
     * Leaves the current screen on the hospital's homepage, with its data loaded.
     */
    private void openHospital() throws Exception {
        phone = HomePhone.start("home-registration");
        phone.click("textView88");
        phone.waitForNetwork();
        // a row has one line a field, so the second pictured hospital shows whole, down to its address
        assertTrue(phone.screen(), phone.find("东湖路8号") != null);
        // The hospital is tapped by its visible name, so it must be drawn on screen, which the
        // address check above makes sure of.
        phone.click("市第一人民医院");
        phone.waitForNetwork();
    }

    @Test
    public void showsAHospitalsHomepageAndCollectsIt() throws Exception {
        openHospital();
        // The cast throws ClassCastException if the tap opened any other screen, so it also checks
        // where the tap went.
        HospitalHomepageActivity homepage = (HospitalHomepageActivity) phone.current();
        assertEquals("人民路1号", ((TextView) homepage.findViewById(R.id.tvHospitalAddress)).getText().toString());

        // The wait comes before the toast check so that the collect request has been answered.
        phone.click("allRight");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("收藏成功"));

        // No wait follows, because the synopsis is already part of the homepage loaded before.
        phone.click("rbHospitalSynopsis");
        assertTrue(phone.screen().contains("三级甲等综合医院"));
    }

    @Test
    public void booksADoctorsSourceThroughTheCashier() throws Exception {
        openHospital();
        phone.click("消化内科");
        phone.waitForNetwork();
        assertEquals(DepartmentsDoctorListActivity.class, phone.current().getClass());
        // 暂无医生 and, below, 暂无号源 are the empty-list texts; their absence shows that the
        // department's doctors and the doctor's sources loaded.
        assertFalse(phone.screen().contains("暂无医生"));
        phone.click("李华");
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("暂无号源"));
        phone.click("预约");
        phone.waitForNetwork();
        // Choosing the time slot is the step that leads to the cashier.
        phone.click("08:00 -- 08:30");
        phone.waitForNetwork();

        assertEquals(PaymentActivity.class, phone.current().getClass());
        Intent intent = phone.current().getIntent();
        // The order reaches the cashier as the Serializable extra registrationInfoEntity; its
        // source, doctor and date must match the slot chosen.
        RegistrationInfoEntity order = (RegistrationInfoEntity) intent.getSerializableExtra("registrationInfoEntity");
        assertEquals("SRC1", order.getSource_id());
        assertEquals("D1", order.getDoctor_id());
        assertEquals("2099-01-05", order.getClinic_date());

        // booked to pay at the hospital: the unpaid order offers no 取号
        phone.click("选择就诊卡").click("王小明(420102199001011234)");
        phone.waitForNetwork();
        // The calls chain: pay at the hospital, tap pay, then confirm with 是 in the dialog.
        phone.click("cbHospitalPayment").click("btnPay_Payment").click("是");
        phone.waitForNetwork();
        assertEquals(RegistrationSuccessActivity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("待支付"));
        // find returns null when no view shows the text.
        assertNull(phone.find("取号"));
    }
}
