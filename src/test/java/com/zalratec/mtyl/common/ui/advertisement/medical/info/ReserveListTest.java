/*
 * Starts the doctor side and uses the "mine" tab. In the first test the doctor opens a waiting
 * appointment and refuses it: refusing without a reason only shows a toast, and refusing with one
 * sends the request and returns to the list. In the second test the doctor opens the consult
 * schedule, which must show tomorrow's date, and clicks a slot the server refuses, whose reason
 * appears as the last toast.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info;

import static com.zalratec.mtyl.common.im.ImTestBase.waitAndDraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The doctor's appointment requests, from "mine": refusing one needs a reason; the consult schedule
 * over the next seven days, where opening a slot the server refuses shows its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveListTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorRefusesAWaitingAppointmentWithAReason() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("rbMainMeDoctor").click("我的预约");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("待问诊"));

        phone.click("李四");
        assertTrue(phone.screen(), phone.screen().contains("2026-12-16 下午"));
        // When the time is on screen this compares it with itself. Otherwise it compares it with
        // the whole screen text, so a failure message shows what was visible.
        assertEquals("14:00", phone.screen().contains("14:00") ? "14:00" : phone.screen());
        phone.click("btnRefuse_doctorReserveDetail");
        // With the reason field empty the refusal stops on the screen with this toast.
        assertEquals("请填写拒绝理由", phone.lastToast());

        phone.type("etReason_doctorReserveDetail", "当日停诊").click("btnRefuse_doctorReserveDetail");
        phone.waitForNetwork();
        assertEquals("已拒绝预约", phone.lastToast());
        assertEquals(ReserveListActivity.class, phone.current().getClass());
    }

    @Test
    public void doctorOpensAScheduleSlotTheServerRefuses() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("rbMainMeDoctor").click("咨询预约排期");
        waitAndDraw(phone);
        // Tomorrow is the device clock plus 86400000 ms, one day, formatted as month and day the
        // way the schedule's date header is matched.
        String tomorrow = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(phone.screen(), phone.screen().contains(tomorrow));

        RecyclerView grid = phone.current().findViewById(R.id.gridview);
        // The view holder for adapter position 7 exists only if that item has been laid out, which
        // the draw wait before this step allows for.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        phone.waitForNetwork();
        assertEquals("该时段已有排班", phone.lastToast());
    }
}
