package com.zalratec.mtyl.patient.pager.my.pendingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The intelligent triage of my hospital, from its homepage: the patient, then the common illnesses, a recommendation and 重新输入. */
@RunWith(RobolectricTestRunner.class)
public class TriageTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void asksForThePatientThenOffersTheHospitalsCommonIllnesses() throws Exception {
        // the hospital chosen earlier in a query screen is the one the triage asks about
        phone = HomePhone.start("home-registration", "home-phone-hospital.json");
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("挂号预约");
        phone.waitForNetwork();
        phone.click("智能导诊");
        phone.waitForNetwork();
        assertEquals(IntelligentGuideActivity.class, phone.current().getClass());

        phone.click("王小明");
        phone.waitForNetwork();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("请问您身体哪里不舒服？（单选）") && screen.contains("胃炎"));

        phone.click("胃炎");
        phone.click("确认");
        phone.waitForNetwork();
        screen = phone.screen();
        assertTrue(screen, screen.contains("2名消化内科医生") && screen.contains("修改"));

        // a new chat: its rows show none of the old rows' 修改, doctor count or patient name (only the patient tag)
        phone.click("重新输入");
        phone.waitForNetwork();
        screen = phone.screen();
        assertTrue(screen, !screen.contains("修改") && !screen.contains("名消化内科医生")
                && screen.indexOf("王小明") == screen.lastIndexOf("王小明"));
    }

    @Test
    public void aBodyPartsSymptomMustBeChosenBeforeItIsConfirmed() throws Exception {
        phone = HomePhone.start("home-registration", "home-phone-hospital.json");
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("挂号预约");
        phone.waitForNetwork();
        phone.click("智能导诊");
        phone.waitForNetwork();
        phone.click("王小明");
        phone.waitForNetwork();
        phone.click("以上都没有");
        phone.waitForNetwork();
        phone.click("tvHead");
        phone.waitForNetwork();

        phone.click("ll_tv_next");
        assertEquals("请先选择！", phone.lastToast());
        phone.click("头痛").click("ll_tv_next");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("出现这种情况多久了？（单选）"));
    }
}
