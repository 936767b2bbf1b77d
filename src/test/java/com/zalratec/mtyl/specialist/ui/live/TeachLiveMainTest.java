/*
 * Runs the specialist side from DoctorSide.start with the "specialist" case. The first test puts a
 * temporary PPT among the phone's files before opening the live list, checks the lecture order by
 * text position, then fills the add form and captures the requests its submit sends. The second
 * checks two refusals on the same form. The third goes from a running lecture's details into the
 * live room, chats there, and returns to the details after ending the live.
 */
package com.zalratec.mtyl.specialist.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;
import com.zalratec.mtyl.specialist.ui.live.openlive.ui.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The specialist's live lectures, in time order; a new one needs its fields and sends the PPT chosen
 * from the phone's files; the lecturer opens the room of a running lecture (slides, paying viewers), talks
 * in its chat and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachLiveMainTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void livesComeInTimeOrderAndAnEmptyLectureIsRefused() throws Exception {
        phone = DoctorSide.start("specialist");
        // Eight bytes are enough, since only the name is checked in the request; the file is put
        // before 直播教学 so the picker below can list it.
        File ppt = Files.createTempDirectory("ppt").resolve("knee.pptx").toFile();
        Files.write(ppt.toPath(), new byte[8]);
        phone.putFile(ppt).click("直播教学");
        phone.waitForNetwork();
        String screen = phone.screen();
        // indexOf >= 0 ensures the early class is shown at all, and comparing the indexes then
        // requires it to appear above the evening class.
        assertTrue(screen, screen.indexOf("骨折的早课") >= 0 && screen.indexOf("骨折的早课") < screen.indexOf("心衰的晚课"));

        phone.click("allText");
        assertEquals(TeachLiveAddActivity.class, phone.current().getClass());
        phone.click("提交审核");
        assertEquals(phone.current().getString(R.string.no_information), phone.lastToast());

        phone.click("tvPPT_TeachLiveAddActivity").click("knee.pptx");
        phone.waitForNetwork();
        // tvTime opens a date picker and then a time picker, and each is accepted with the
        // platform's OK text.
        phone.type("etCourseTopics_TeachLiveAddActivity", "膝关节术后康复").type("etContentSummary_TeachLiveAddActivity", "术后训练")
                .type("etPrice_TeachLiveAddActivity", "5").click("tvTime_TeachLiveAddActivity")
                .click(phone.current().getString(android.R.string.ok)).click(phone.current().getString(android.R.string.ok));
        // requestsDuring collects the text of the requests sent while the block runs, so the PPT
        // name can be searched for as a JSON pair.
        String requests = phone.requestsDuring(() -> {
            phone.click("提交审核");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("\"ppt_name\":\"knee.pptx\""));
    }

    @Test
    public void aDateWithoutATimeOrALoneDecimalPointIsRefused() throws Exception {
        phone = DoctorSide.start("specialist");
        phone.click("直播教学");
        phone.waitForNetwork();
        phone.click("allText");
        String ok = phone.current().getString(android.R.string.ok);
        // The date is accepted and the time is cancelled, so the time stays missing and the same
        // toast as for an empty form follows.
        phone.type("etCourseTopics_TeachLiveAddActivity", "膝关节术后康复").type("etContentSummary_TeachLiveAddActivity", "术后训练")
                .type("etPrice_TeachLiveAddActivity", "5").click("tvTime_TeachLiveAddActivity")
                .click(ok).click(phone.current().getString(android.R.string.cancel)).click("提交审核");
        assertEquals(phone.current().getString(R.string.no_information), phone.lastToast());

        // A lone decimal point as the price, with date and time both set, gets the price toast
        // rather than the general one.
        phone.type("etPrice_TeachLiveAddActivity", ".").click("tvTime_TeachLiveAddActivity").click(ok).click(ok).click("提交审核");
        assertEquals(phone.current().getString(R.string.please_enter_teach_price), phone.lastToast());
    }

    @Test
    public void lecturerTalksInTheRoomAndEndsTheLive() throws Exception {
        phone = DoctorSide.start("specialist");
        phone.click("直播教学");
        phone.waitForNetwork();
        phone.click("骨折的早课");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("tvPay_TeachLiveDetailsActivity") != null); // below the lecturer's picture
        phone.click("tvPay_TeachLiveDetailsActivity");
        phone.waitForNetwork();
        assertEquals(LiveRoomActivity.class, phone.current().getClass());
        // 1/2 is the slide counter, and the paid line gives three payers and 30.0 yuan.
        assertTrue(phone.screen(), phone.screen().contains("1/2") && phone.screen().contains("已付费3人，共30.0元"));

        phone.type("etMessage_liveRoom", "大家好").click("tvSend_liveRoom");
        assertTrue(phone.screen(), phone.screen().contains("大家好"));
        // Ending the live asks for confirmation; after confirming, the toast appears and the
        // details screen is back.
        phone.click("tvFinish_liveRoom").click(phone.current().getString(R.string.confirm));
        phone.waitForNetwork();
        assertEquals("直播已结束", phone.lastToast());
        assertEquals(TeachLiveDetailsActivity.class, phone.current().getClass());
    }
}
