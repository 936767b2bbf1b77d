package com.zalratec.mtyl.doctor.ui.statistics;

import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J75: a hospital leader (role from the doctor's info) opens the president statistics from home, and the
 * app's use over the month, with a totals row over the days.
 */
@RunWith(RobolectricTestRunner.class)
public class PresidentStatisticsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void leaderSeesTodaysIncomeAndTheAppUse() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("院长统计");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("今日收入 1250.50元"));

        phone.back().click("应用统计");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("总计：\n  4\n  7\n  3\n  5\n  2\n"));
    }
}
