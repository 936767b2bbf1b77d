/*
 * Checks the teaching video screen: its income figure, its video list and the checks of the
 * publish form. An empty form is refused, a price of only a decimal point is refused as zero, and
 * with a price and a picked mp4 file the form is submitted. The class config adds StartApp's
 * NumericAddresses shadow to every test here.
 */
package com.zalratec.mtyl.doctor.ui.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.StartApp;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The doctor's published teaching videos and their income; a new one needs its fields and an mp4 sent to OSS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.NumericAddresses.class)
public class TeachingVideoTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorSeesVideoIncomeAndCannotPublishAnEmptyForm() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("教学视频");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("12.50"));
        assertTrue(phone.screen().contains("冬季防感冒")); // the second video shows below the first one's thumbnail

        phone.click("allText");
        assertEquals(CommitVideoActivity.class, phone.current().getClass());
        phone.click("btnCommit_teachingVideo");
        // The empty-form refusal uses the app's no_information string, so this check follows that
        // resource's text.
        assertEquals(phone.current().getString(R.string.no_information), phone.lastToast());

        phone.type("etCourseTopics_teachingVideo", "冬季流感的预防").type("etContentSummary_teachingVideo", "疫苗与日常防护")
                .type("etPrice_teachingVideo", ".");
        phone.click("btnCommit_teachingVideo"); // a lone decimal point is no fee
        assertEquals("听课费不可为0", phone.lastToast());
        phone.type("etPrice_teachingVideo", "9.9");
        // A 4096-byte file of zeros in a fresh temp directory gives the picker a real file named
        // lesson.mp4.
        File video = Files.createTempDirectory("video").resolve("lesson.mp4").toFile();
        Files.write(video.toPath(), new byte[4096]);
        phone.click("tvVideo_teachingVideo").pick(video);
        // Commit is tapped only after this wait, so the request started by the pick has been
        // answered first.
        phone.waitForNetwork();
        phone.click("btnCommit_teachingVideo");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("提交成功"));
    }
}
