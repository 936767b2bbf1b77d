/*
 * Drives the patient app from its start through the consumption-list tile into the daily and total
 * fee screens, reading the rendered screen text after each network wait. Each test starts its own
 * phone, and closeApp closes it after the test. The second test first edits the served stay record
 * so that its archive date is a JSON null rather than the text "null", then checks that the daily
 * list can still pick a date.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist;

import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The inpatient daily and total fee lists, from the home tile of the consumption lists. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeListTest {

    /**
     * Assigned by each test when it starts the app, and closed by closeApp after it.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void showsTheDailyListAndAStaysTotal() throws Exception {
        phone = StartTest.startPhone("pay-phone-patient.json", "pay");
        // Each tap that loads data is followed by waitForNetwork, so the next tap or assertion
        // sees the screen with its answer.
        phone.click("textView930");
        phone.waitForNetwork();

        phone.click("rl_day");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof DailyConsumeListActivity);
        String daily = phone.screen();
        // The daily list shows the admission number, a drug row and the amount total of 75.00 from
        // the pay data.
        assertTrue(daily, daily.contains("住院号: IH-2026-01") && daily.contains("阿司匹林") && daily.contains("金额总计: 75.00"));
        phone.back();

        phone.click("rl_total_consume");
        phone.waitForNetwork();
        // A stay row is opened by its department text, and its detail screen totals all items at
        // 1500.50.
        phone.click("入院科室:心内科");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof TotalConsumeDetailActivity);
        String total = phone.screen();
        assertTrue(total, total.contains("所有项目费用总计:1500.50") && total.contains("阿司匹林"));
    }

    @Test
    public void theDailyListPicksADateWhileTheStayHasNoArchiveDate() throws Exception {
        // the patient is still in hospital: the stay's archive date comes as null
        Path data = HomePhone.dated(new File("src/test/resources/jobs/pay")).toPath();
        Path stay = data.resolve("emr/inhospital/consumption_list/records/last_time.json");
        // Rewrites the stay record in place: the quoted text "null" becomes a JSON null, the form
        // an open stay has.
        Files.write(stay, new String(Files.readAllBytes(stay), StandardCharsets.UTF_8)
                .replace("\"archivedate\":\"null\"", "\"archivedate\":null").getBytes(StandardCharsets.UTF_8));
        // Unlike the first test, no data name is passed; Phone.serve then points the answers at
        // the edited directory.
        phone = StartTest.startPhone("pay-phone-patient.json");
        Phone.serve(data.toFile());
        phone.click("textView930");
        phone.waitForNetwork();
        phone.click("rl_day");
        phone.waitForNetwork();

        // The 时间选择 picker opens, and 确定 accepts the shown date, which asks the list for that day.
        phone.click("tvSelectDate");
        assertTrue(phone.screen(), phone.screen().contains("时间选择"));
        phone.click("确定");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof DailyConsumeListActivity);
        assertTrue(phone.screen(), phone.screen().contains("阿司匹林"));
    }
}
