/*
 * Opens UserInfoDetailsActivity from the my tab's tv_fillinfo and checks the real name and masked
 * ID card read from the server. A field is filled by tapping its row, typing into et_input and
 * saving with 保存. One test serves the family data before opening the profile, so the profile
 * request gets that data's answers instead of the account's.
 */
package com.zalratec.mtyl.patient.pager.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The personal profile, read from the server and completed field by field. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void showsTheProfileAndSavesTheEmployer() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "account");
        phone.click("rbMainMy").click("tv_fillinfo");
        phone.waitForNetwork();

        UserInfoDetailsActivity profile = (UserInfoDetailsActivity) phone.current();
        assertEquals("王小明", ((TextView) profile.findViewById(R.id.tvRealName_SelfInfo)).getText().toString());
        // The ID card shows with its middle digits masked, and it is compared as shown.
        assertEquals("110101********7777", ((TextView) profile.findViewById(R.id.tv_idcard)).getText().toString());

        // Saving an empty input is refused with a toast, so no wait follows.
        phone.click("tv_company").click("保存");
        assertEquals("输入信息不能为空", phone.lastToast());
        phone.type("et_input", "市第一人民医院").click("保存");
        phone.waitForNetwork();

        assertEquals("提交信息成功！", phone.lastToast());
        // A successful save returns to the details screen.
        assertTrue(phone.current() instanceof UserInfoDetailsActivity);
    }

    /** The change-password row, tapped when the profile failed to load, leaves the screen as it is. */
    @Test
    public void changePasswordBeforeTheProfileLoadedStaysOnTheProfile() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "account");
        phone.click("rbMainMy");
        // Served before tv_fillinfo is tapped, so the profile request gets the family data and no
        // profile loads.
        Phone.serve(new File("src/test/resources/jobs/family"));
        phone.click("tv_fillinfo");
        phone.waitForNetwork();
        phone.click("修改密码");
        // With no profile loaded, the tap opens no other screen.
        assertTrue(phone.current() instanceof UserInfoDetailsActivity);
    }

    /** A user with no real name or ID card taps both empty rows and fills them. */
    @Test
    public void aUserWithNoNameOrIdCardFillsBoth() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "account-unnamed");
        phone.click("rbMainMy").click("tv_fillinfo");
        phone.waitForNetwork();

        phone.click("tvRealName_SelfInfo").type("et_input", "王小明").click("保存");
        phone.waitForNetwork();
        // Each field saves on its own, so the ID card is saved after the name's save has been
        // answered.
        phone.click("tv_idcard").type("et_input", "440304200002291236").click("保存");
        phone.waitForNetwork();
        assertEquals("提交信息成功！", phone.lastToast());
        assertTrue(phone.current() instanceof UserInfoDetailsActivity);
    }
}
