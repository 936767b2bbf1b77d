/*
 * A patient on the stored account, against the "call" data, opens a specialist consult, picks 李华,
 * chooses a phone consult and confirms. The doctor's IM "accept" command then opens the voice call
 * screen. Hanging up returns to the consult screen, and the conversation with 2001 ends with a
 * text message that starts with the voice call tag.
 */
package com.zalratec.mtyl.common.im.call.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.im.ImTestBase;

import org.junit.Test;

/** A free phone consult calls the specialist once accepted; hanging up keeps the call in the conversation. */
public class VoiceCallTest extends ImTestBase {

    @Test
    public void theCallIsPlacedAndItsRecordKept() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "call");
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        phone.click("李华");
        waitAndDraw(phone);
        phone.click("rbPhoneAsk");
        phone.click("btnChat");
        waitAndDraw(phone);
        phone.click("tvConfirm_publicDialog");
        waitAndDraw(phone);
        // Plays the doctor's side: an IM command from 2001 with action "accept", which starts the
        // call.
        phone.receiveCmd("2001", "accept");
        waitAndDraw(phone);

        assertEquals(phone.screen(), VoiceCallFragmentActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("正在连接对方"));
        phone.click("btn_hangup_call");
        waitAndDraw(phone);
        // A second round lets work queued during the first one run before the checks.
        waitAndDraw(phone);
        assertEquals(phone.screen(), "SpecialistConsultActivity", phone.current().getClass().getSimpleName());
        // The call record is read straight from the IM SDK's conversation with 2001, not from the
        // screen.
        String record = ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation("2001")
                .getLastMessage().getBody()).getMessage();
        assertTrue(record, record.startsWith("[语音通话] "));
    }
}
