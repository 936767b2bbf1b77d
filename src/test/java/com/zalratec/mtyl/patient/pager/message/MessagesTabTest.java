/*
 * Reaches the messages tab through ImTestBase's phoneAfterTwoConsults and opens the doctor's
 * conversation in ChatMessageActivity. The test then checks the time left, the earlier message,
 * and sending with and without text.
 */
package com.zalratec.mtyl.patient.pager.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;

import org.junit.Test;

/** The messages tab lists the conversations; one opens in the chat, where a text is sent. */
public class MessagesTabTest extends ImTestBase {

    @Test
    public void aConversationOpensInTheChatWithItsTimeLeft() throws Exception {
        phone = phoneAfterTwoConsults();
        assertTrue(phone.screen(), phone.screen().contains("复诊要空腹吗？"));
        phone.click("李华");
        waitAndDraw(phone);

        assertEquals(phone.screen(), ChatMessageActivity.class, phone.current().getClass());
        // A send with an empty box only toasts, and that toast is still the latest at the end, so
        // the send with text adds no toast.
        phone.click("btnChatSend");
        phone.type("etChatMessage", "谢谢医生").click("btnChatSend");
        String screen = phone.screen();
        // The chat shows the time left, starting at 09 minutes.
        assertTrue(screen, screen.contains("剩余时间 09:"));
        assertTrue(screen, screen.contains("血压偏高怎么办？") && screen.contains("谢谢医生"));
        assertEquals("请输入消息内容", phone.toasts().get(phone.toasts().size() - 1));
    }
}
