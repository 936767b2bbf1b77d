package com.zalratec.mtyl.patient.pager.my.reservation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My registrations, an order's details and taking its number on the day of the visit. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void takesTheNumberOfTodaysRegistration() throws Exception {
        phone = HomePhone.start("home-records");
        // the start offers the registrations found: two of them open the list
        phone.click("确定");
        assertEquals(ReservationRecordActivity.class, phone.current().getClass());
        phone.waitForNetwork();
        phone.click("李华 消化内科");
        phone.waitForNetwork();
        assertEquals("可取号", text(R.id.tvOrderStatus_lineupTakeNumber));

        phone.click("取号").click("取号");
        phone.waitForNetwork();
        assertEquals("15", text(R.id.tvVisitNumber_ReservationOrderDetails));
        assertEquals("门诊二楼3诊室", text(R.id.tvVisitAddress_ReservationOrderDetails));
    }

    private String text(int id) {
        return ((TextView) phone.current().findViewById(id)).getText().toString();
    }
}
