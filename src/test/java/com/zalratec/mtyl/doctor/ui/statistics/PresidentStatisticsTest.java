package com.zalratec.mtyl.doctor.ui.statistics;

import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J75: a hospital leader (role from the doctor's info) opens the president statistics from home. */
@RunWith(RobolectricTestRunner.class)
public class PresidentStatisticsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void leaderSeesTodaysIncome() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("院长统计");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("今日收入 1250.50元"));
    }
}
