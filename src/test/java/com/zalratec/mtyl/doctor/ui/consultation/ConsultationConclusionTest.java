/*
 * Drives the doctor app from start through the mine tab, the consultation records and one record's
 * details to the conclusion screen. It checks that confirming with no text brings up a prompt, and
 * that typed text is submitted and leads back to the record details. The test creates the phone
 * field, and closeApp closes it after the test.
 */
package com.zalratec.mtyl.doctor.ui.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;
import com.zalratec.mtyl.doctor.ui.me.ConsultationRecordDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor writes the conclusion of a consultation from its record; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationConclusionTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorWritesOwnConclusion() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("确定"); // the start's prompt to keep the app running in the background
        phone.click("rbMainMeDoctor").click("tvConsultationRecord");
        phone.waitForNetwork();
        phone.click("CB2026121401").click("陈专家");
        assertTrue(phone.screen().contains("建议抗感染治疗"));
        // The dialog with the expert's opinion is dismissed with the platform's yes label, so the
        // next clicks reach the record screen beneath it.
        phone.click(phone.current().getString(android.R.string.yes));

        phone.click("王小明").click("书写结论");
        assertEquals(ConsultationConclusionUpdateActivity.class, phone.current().getClass());
        phone.click("确定");
        assertTrue(phone.screen().contains("请您书写会诊结论"));
        phone.click(phone.current().getString(android.R.string.yes));

        phone.type("etInfo", "同意手术").click("确定").click(phone.current().getString(android.R.string.yes));
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("提交成功"));
        phone.click(phone.current().getString(android.R.string.yes));
        assertEquals(ConsultationRecordDetailsActivity.class, phone.current().getClass());
    }
}
