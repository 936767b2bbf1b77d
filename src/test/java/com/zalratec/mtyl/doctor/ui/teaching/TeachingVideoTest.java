package com.zalratec.mtyl.doctor.ui.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J71: the doctor's published teaching videos and their income; a new one needs its fields. */
@RunWith(RobolectricTestRunner.class)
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
        assertTrue(phone.screen().contains("冬季防感冒"));

        phone.click("allText");
        assertEquals(CommitVideoActivity.class, phone.current().getClass());
        phone.click("btnCommit_teachingVideo");
        assertEquals(phone.current().getString(R.string.no_information), phone.lastToast());
    }
}
