/*
 * Tests the queue screens reached from the home tile. Each test starts HomePhone on the home-queue
 * data and opens the queue query. chooseHospital then picks the hospital, after which the patient
 * row shows the patient with the bound card. The tests cover the clinic queue, the hospital queue
 * tab, a queue the hospital has not opened, and a card-list request that fails.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The queues, from the home's queue tile: a hospital, the patient's card, then a queue. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * Must be called while the query screen is current. It opens the hospital picker, taps the
     * hospital by name, and waits after each step.
     */
    private void chooseHospital() {
        phone.click("rlHospitalName_HospitalPaymentQuery");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
    }

    @Test
    public void showsMyClinicQueueAtTheChosenHospital() throws Exception {
        phone = HomePhone.start("home-queue");
        phone.click("query_queen_userHome");
        phone.waitForNetwork();
        chooseHospital();
        assertEquals("王小明  C0001",
                ((TextView) phone.current().findViewById(R.id.tvPatientName_HospitalPaymentQuery)).getText().toString());

        phone.click("门诊排队");
        phone.waitForNetwork();
        assertEquals(MenzhenQueueActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("3诊室"));
    }

    @Test
    public void aCardListThatFailsToLoadLeavesTheQueryOpen() throws Exception {
        phone = HomePhone.start("home-queue");
        // The test deletes the card-list response from the folder HomePhone.dated returns and
        // serves that folder, so only the card-list request fails when the hospital is chosen.
        File data = HomePhone.dated(new File("src/test/resources/jobs/home-queue"));
        Files.delete(new File(data, "user/patient/medical/list.json").toPath());
        Phone.serve(data);
        phone.click("query_queen_userHome");
        phone.waitForNetwork();
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        // The handler is installed only around chooseHospital and reset to null in finally, so
        // other tests get RxJava's default handling back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            chooseHospital();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Any caught errors are printed in the failure message. QueryQueueActivity must also stay
        // current.
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(QueryQueueActivity.class, phone.current().getClass());
    }

    @Test
    public void theHospitalQueueTabShowsTheHospitalsQueue() throws Exception {
        phone = HomePhone.start("home-queue");
        phone.click("query_queen_userHome");
        phone.waitForNetwork();
        chooseHospital();
        phone.click("门诊排队");
        phone.waitForNetwork();

        phone.click("院内排队");
        phone.waitForNetwork();
        // Switching to the hospital tab replaces the patient's clinic room with the hospital's own
        // rooms, so 3诊室 must be gone and 5诊室 shown.
        assertTrue(phone.screen(), phone.screen().contains("5诊室") && !phone.screen().contains("3诊室"));
    }

    @Test
    public void aQueueTheHospitalHasNotOpenedIsRefused() throws Exception {
        phone = HomePhone.start("home-queue");
        phone.click("query_queen_userHome");
        phone.waitForNetwork();
        // Before any hospital is chosen, the exam queue only raises the choose-a-hospital toast.
        phone.click("检查排队");
        assertTrue(phone.toasts().contains("请先选择医院！"));

        chooseHospital();
        // With a hospital chosen, the exam queue is still not open for this hospital.
        // QueryQueueActivity stays current, and the coming-soon toast is raised.
        phone.click("检查排队");
        phone.waitForNetwork();
        assertEquals(QueryQueueActivity.class, phone.current().getClass());
        assertTrue(phone.toasts().contains("暂未开通,敬请期待！"));
    }
}
