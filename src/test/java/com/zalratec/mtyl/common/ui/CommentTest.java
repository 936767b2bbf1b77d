/*
 * Takes the patient from the list of consultations into a chat, ends it, and rates the doctor on
 * the comment screen, using ImTestBase's phone and chat setup. After the rating is submitted, the
 * test checks the return to MainActivity, the success toast, and that the last message in
 * conversation 2001 is the end-of-consult text.
 */
package com.zalratec.mtyl.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.im.ImTestBase;

import org.junit.Test;

/** Ending a consult leads the patient to rate the doctor; the rating is posted and the chat closes. */
public class CommentTest extends ImTestBase {

    @Test
    public void theRatingIsPostedAndTheChatCloses() throws Exception {
        phone = phoneAfterTwoConsults();
        phone.click("李华");
        waitAndDraw(phone);
        phone.click("tvEndConsult");
        // Passing phone.screen() as the message prints the visible screen whenever the wrong
        // activity is showing.
        assertEquals(phone.screen(), CommentActivity.class, phone.current().getClass());
        assertEquals("李华", ((TextView) phone.find("tvDoctorName")).getText().toString());

        // A rating button is picked and comment text is typed before commit, because the commit
        // sends both to the server.
        phone.click("rbVeryGood").type("etCommentContent", "讲解清楚").click("tvCommentCommit");
        waitAndDraw(phone);
        assertEquals(phone.screen(), MainActivity.class, phone.current().getClass());
        assertTrue(phone.toasts().contains("评价成功"));
        EMTextMessageBody last = (EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("2001").getLastMessage().getBody();
        assertEquals("咨询已结束", last.getMessage());
    }
}
