package com.zalratec.mtyl.doctor.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J70: the family doctor's signed users, counted and grouped, from the doctor's home. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorByDoctorTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void familyDoctorSeesSignedUsers() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("家庭医生");
        phone.waitForNetwork();
        TextView count = phone.current().findViewById(R.id.tvUserCount_familyDoctorForm);
        assertEquals("2", count.getText().toString());
        assertTrue(phone.screen(), phone.screen().contains("江岸区花园小区"));
    }
}
