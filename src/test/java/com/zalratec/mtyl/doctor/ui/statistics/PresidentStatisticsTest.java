package com.zalratec.mtyl.doctor.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;
import com.zalratec.mtyl.doctor.bean.StatisticsAPPInfoBean3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A hospital leader (role from the doctor's info) opens the president statistics from home, and the
 * app's use over the month and the in-hospital counts by department, each with a totals row.
 */
@RunWith(RobolectricTestRunner.class)
public class PresidentStatisticsTest {

    private Phone phone;

    @After
    public void closeApp() {
        if (phone != null) {
            phone.close();
        }
    }

    @Test
    public void theAppUseListKeepsEachAppsIdTitleNumberAndModule() {
        String app = "{\"app_id\":141,\"title\":\"健康自测\",\"number\":11594,\"module\":3}";
        StatisticsAPPInfoBean3 use = new Gson().fromJson("{\"result\":1,\"info\":[" + app + "]}", StatisticsAPPInfoBean3.class);
        String parsed = new Gson().toJson(use.getInfo().get(0));
        assertEquals(app, parsed);
    }

    @Test
    public void leaderSeesTodaysIncomeTheAppUseAndTheInHospitalCounts() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("院长统计");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("今日收入 1250.50元"));

        phone.back().click("应用统计");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("总计：\n  4\n  7\n  3\n  5\n  2\n"));

        phone.back().click("在院人数");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("  5\n  16\n  3\n  3\n  4000.00\n  20000.50\n  总计："));

        // 住院患者 has no data here: the failed load shows only the retry, and the range can be chosen
        phone.back().click("住院患者");
        phone.waitForNetwork();
        phone.click("在院").click("出院");
        assertTrue(phone.screen(), phone.screen().contains("  出院\n") && phone.screen().contains("网络异常，点击重试")
                && !phone.screen().contains("数据加载中..."));
    }

    @Test
    public void theInHospitalCountsKeepOneTotalsRowWhenTheScreenIsMadeAnew() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("在院人数");
        phone.waitForNetwork();
        // the screen is made anew (as on a change of the phone's settings) while its query fails: it shows the counts it had
        Phone.serve(new File("src/test/resources/jobs/start"));
        phone.current().recreate();
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("  住院流水收入\n  5\n  16\n  3\n  3\n  4000.00\n  20000.50\n  总计：\n"));
    }
}
