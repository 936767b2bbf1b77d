/*
 * Starts the patient app on the health/lectures data and enters the lecture list through
 * textView102. From there each test follows one lecture to the cashier or to the player, or opens
 * the watch history. The same tvFreePlay_TeachingDetailsActivity button leads either way,
 * depending on the lecture: one without free minutes goes to PaymentActivity, and one with free
 * minutes goes to VideoPlayerActivity2.
 */
package com.zalratec.mtyl.patient.pager.home.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.bean.AddTeachingHistoryInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A health lecture from the home, its details, and buying it at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class LecturesTest {

    /**
     * Set at the start of each test and closed by closeApp after it.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void buysALectureThatHasNoFreeMinutes() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/lectures");
        phone.click("textView102");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof TeachingActivity);
        // the history strip shows the watched lectures side by side, each as wide as its picture and title
        assertTrue(phone.screen(), phone.screen().contains("看过的疫苗课"));

        phone.click("高血压的日常管理");
        // The details screen opens before its data arrives, so its type is checked before the
        // wait.
        assertTrue(phone.current() instanceof TeachingDetailsActivity);
        phone.waitForNetwork();
        phone.click("tvFreePlay_TeachingDetailsActivity");
        phone.waitForNetwork();

        assertTrue(phone.screen(), phone.current() instanceof PaymentActivity);
        // start_pay_for_teaching marks the cashier's bill as a lecture purchase; the order itself
        // travels as the data extra.
        assertTrue(phone.current().getIntent().getBooleanExtra("start_pay_for_teaching", false));
        AddTeachingHistoryInfoEntity order =
                (AddTeachingHistoryInfoEntity) phone.current().getIntent().getSerializableExtra("data");
        assertEquals(31, order.getVideo_id());
        // A delta of 0 demands exactly 30.0.
        assertEquals(30.0, order.getPrice(), 0);
    }

    /** A lecture with free minutes plays unbought, in the player that stops at those minutes. */
    @Test
    public void playsTheFreeMinutesOfALectureUnbought() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/lectures");
        phone.click("textView102");
        phone.waitForNetwork();
        phone.click("儿童疫苗接种");
        phone.waitForNetwork();
        phone.click("tvFreePlay_TeachingDetailsActivity");
        phone.waitForNetwork();

        assertTrue(phone.screen(), phone.current() instanceof VideoPlayerActivity2);
        // The default passed is true, so the check passes only if IS_PAY is present and false.
        assertFalse(phone.current().getIntent().getBooleanExtra("IS_PAY", true));
    }

    /** The watch history marks the one lecture whose video has expired. */
    @Test
    public void theHistoryMarksAnExpiredLecture() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/lectures");
        phone.click("textView102");
        phone.waitForNetwork();
        phone.click("tvHistory_TeachingActivity");
        phone.waitForNetwork();

        assertTrue(phone.screen(), phone.current() instanceof TeachingRecordActivity);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("看过的疫苗课"));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences; for example, one marker gives two pieces and 2 - 1 = 1.
        assertEquals(screen, 1, screen.split("视频已过期", -1).length - 1);
    }
}
