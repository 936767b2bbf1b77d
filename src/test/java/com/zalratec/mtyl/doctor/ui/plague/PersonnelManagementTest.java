/*
 * Opens personnel management from the doctor's home and checks that the volunteer list shows its
 * region text. It then deletes the second row through its delete view and the confirm dialog, and
 * checks that 刘志愿 is gone from the screen afterwards.
 */
package com.zalratec.mtyl.doctor.ui.plague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An epidemic admin manages the volunteers from the doctor's home. */
@RunWith(RobolectricTestRunner.class)
public class PersonnelManagementTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void adminSeesAndDeletesVolunteers() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("人员管理");
        phone.waitForNetwork();
        assertEquals(PersonnelManagementActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("湖北省武汉市江岸区  花园社区"));

        // the second row's delete button, confirmed
        androidx.recyclerview.widget.RecyclerView list = phone.current().findViewById(R.id.swipe_target);
        // getChildAt counts the rows the RecyclerView has laid out, so index 1 is the second
        // visible row, and its own delete view is clicked rather than one found by id across the
        // screen.
        list.getChildAt(1).findViewById(R.id.aivDelete_volunteerListByPlague).performClick();
        phone.settle();
        phone.click(phone.current().getString(R.string.confirm));
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("刘志愿"));
    }
}
