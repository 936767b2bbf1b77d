/*
 * Opens the online Q&A questionnaire list from the home through ImTestBase's phone. The first test
 * answers one questionnaire, using a choice, voice input once the microphone is allowed, and typed
 * text, then submits it. The second test serves an empty answer and pulls to refresh. It expects
 * the list already shown to stay and no network-error panel to appear.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.im.ImTestBase;

import org.junit.Test;

import java.io.File;

/** The patient opens a questionnaire from the online Q&A list, answers it and submits. */
public class PatientQuestionTest extends ImTestBase {

    @Test
    public void aQuestionnaireIsAnsweredAndSubmitted() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "questions");
        phone.click("textView94");
        waitAndDraw(phone);
        assertTrue(phone.screen(), phone.screen().contains("糖尿病随访"));
        phone.click("高血压疗效评估");
        waitAndDraw(phone);

        assertEquals(phone.screen(), PatientQuestionDetailActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("患者-王小明") && phone.screen().contains("血压是否平稳   （单选）"));
        // the microphone, once allowed, opens voice input (RECORD_AUDIO is declared, so the phone grants it)
        phone.click("偏高").click("ivInputVoice").answerPermissions(true).click("ivInputVoice");
        assertTrue(phone.screen(), phone.screen().contains("请说话…"));
        waitAndDraw(phone);
        phone.type("et_edit", "头晕").click("submit");
        waitAndDraw(phone);
        assertTrue(phone.screen(), phone.screen().contains("提交成功！"));
    }

    @Test
    public void aFailedRefreshKeepsTheListItShows() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "questions");
        phone.click("textView94");
        waitAndDraw(phone);
        // Only the refresh is answered from this directory, because the first load already used
        // the questions job.
        Phone.serve(new File("src/test/resources/jobs/questions-none")); // the server answers nothing
        phone.pull("swipe_target", false);
        waitAndDraw(phone);
        // A refresh that brings nothing must not swap the shown list for the network-error panel.
        assertNull(phone.screen(), phone.find("allNetworkError"));
        assertTrue(phone.screen(), phone.screen().contains("糖尿病随访"));
    }
}
