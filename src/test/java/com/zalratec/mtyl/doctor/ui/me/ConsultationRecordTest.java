/*
 * Opens the consultation records from the doctor's mine tab. It checks the initiator and members
 * labels, and that no tab of the in-hospital patient list appears. It then opens record
 * CB2026121401 and checks its fee and its finished status.
 */
package com.zalratec.mtyl.doctor.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor's consultation records, from "mine", and one record's details. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void ownRecordShowsTheSumOfTheDoctorsFees() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("rbMainMeDoctor").click("会诊记录");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("发起人"));
        assertTrue(phone.screen(), phone.screen().contains("参与成员"));
        assertNull(phone.screen(), phone.find("我的")); // none of the in-hospital patient list's tabs

        phone.click("CB2026121401");
        TextView fee = phone.current().findViewById(R.id.tvFee_ConsultationRecordDetails);
        // The fee text must equal 150.5 exactly, so a trailing zero or a different rounding would
        // fail it.
        assertEquals("150.5", fee.getText().toString());
        assertTrue(phone.screen().contains("会诊结束"));
    }
}
