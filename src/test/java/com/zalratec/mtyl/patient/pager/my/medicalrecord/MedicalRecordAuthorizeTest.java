/*
 * Runs a free consult from the request to the chat and checks which records it shares. The patient
 * picks a specialist, enters a disease, confirms the dialog and uses the free offer. A simulated
 * accept command from peer 2001 then moves the patient to MedicalRecordAuthorizeActivity. There,
 * picking the hospital lists its visits, 完成 returns to ChatMessageActivity, and the chosen visit
 * ids travel in a message attribute. The phone field and waitAndDraw come from ImTestBase.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;

import org.junit.Test;

import java.util.stream.Collectors;

/** In a free consult the patient opens the hospital's clinic records and lets the specialist read both; they go into the chat. */
public class MedicalRecordAuthorizeTest extends ImTestBase {

    @Test
    public void theChosenRecordsAreSharedInTheChat() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "authorize");
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        phone.click("李华");
        waitAndDraw(phone);
        phone.type("etDiseaseName", "高血压").click("btnChat");
        waitAndDraw(phone);
        phone.click("tvConfirm_publicDialog");
        phone.click("使用");
        waitAndDraw(phone);
        // The command from peer 2001 with the text accept is what moves the patient on to record
        // authorization, which the next assertion checks by class.
        phone.receiveCmd("2001", "accept");
        waitAndDraw(phone);

        assertEquals(phone.screen(), MedicalRecordAuthorizeActivity.class, phone.current().getClass());
        phone.click("市第一人民医院");
        waitAndDraw(phone);
        assertTrue(phone.screen(), phone.screen().contains("2026-12-01"));
        phone.click("完成");
        waitAndDraw(phone);
        assertEquals(phone.screen(), ChatMessageActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("我的病历"));
        // Reads the record attribute from every message in the conversation with 2001. Messages
        // without the attribute give the empty default, so the joined string holds only shared
        // ids.
        String shared = EMClient.getInstance().chatManager().getConversation("2001").getAllMessages().stream()
                .map(m -> m.getStringAttribute("attribute_medical_record_visit_ids", "")).collect(Collectors.joining());
        // joining adds no separator, so the comma between the two visits comes from the attribute
        // value itself. Both visit ids, each with its part after the $ sign, are therefore carried
        // by a single message.
        assertEquals("V21$42920314-2,V22$42920314-2", shared);
    }
}
