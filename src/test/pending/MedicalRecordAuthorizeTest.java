package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import static com.zalratec.mtyl.patient.pager.home.specialist.ConsultSpecialistTest.receiveCmd;
import static com.zalratec.mtyl.patient.pager.home.specialist.ConsultSpecialistTest.waitAndDraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J37: in a free consult the patient lets the specialist read two clinic records, which go into the chat. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordAuthorizeTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void theChosenRecordsAreSharedInTheChat() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        Phone.serve(new File("src/test/resources/jobs/authorize"));
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        phone.click("李华");
        waitAndDraw(phone);
        phone.type("etDiseaseName", "高血压").click("btnChat");
        waitAndDraw(phone);
        phone.click("tvConfirm_publicDialog");
        phone.click("使用");
        waitAndDraw(phone);
        receiveCmd(phone, "2001", "accept");
        waitAndDraw(phone);

        assertEquals(phone.screen(), MedicalRecordAuthorizeActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("高血压复诊"));
        phone.click("完成");
        waitAndDraw(phone);
        assertEquals(phone.screen(), ChatMessageActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("市第一人民医院"));
    }
}
