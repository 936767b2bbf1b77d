package com.zalratec.mtyl.patient.pager.message;

import static com.zalratec.mtyl.patient.pager.home.specialist.ConsultSpecialistTest.waitAndDraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J38: the messages tab lists the conversations; one opens in the chat, where a text is sent. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /** A patient's phone after consults with two doctors, the newest with 李华 (2001), as the consult screens leave it. */
    public static Phone phoneAfterTwoConsults(String data) throws Exception {
        Phone phone = StartTest.startPhone("account-phone-patient.json");
        Phone.serve(new File(data));
        // the messages are kept for the user logged in to the IM service
        for (int i = 0; i < 10 && EMClient.getInstance().getCurrentUser() == null; i++) {
            waitAndDraw(phone);
        }
        ChatDataStore.upsertUser(new DoctorEntity(null, 2001, "李华", ""));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("复诊要空腹吗？", "2002"));
        Thread.sleep(5);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("血压偏高怎么办？", "2001"));
        waitAndDraw(phone);
        // tapped again: the first tap may come before the tabs are rebuilt for the account that logged in
        phone.click("rbMainMessage");
        waitAndDraw(phone);
        phone.click("rbMainMessage");
        waitAndDraw(phone);
        return phone;
    }

    @Test
    public void aConversationOpensInTheChatWithItsTimeLeft() throws Exception {
        phone = phoneAfterTwoConsults("src/test/resources/jobs/messages");
        assertTrue(phone.screen(), phone.screen().contains("复诊要空腹吗？"));
        phone.click("李华");
        waitAndDraw(phone);

        assertEquals(phone.screen(), ChatMessageActivity.class, phone.current().getClass());
        phone.click("btnChatSend");
        phone.type("etChatMessage", "谢谢医生").click("btnChatSend");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("剩余时间 09:"));
        assertTrue(screen, screen.contains("血压偏高怎么办？") && screen.contains("谢谢医生"));
        assertEquals("请输入消息内容", phone.toasts().get(phone.toasts().size() - 1));
    }
}
