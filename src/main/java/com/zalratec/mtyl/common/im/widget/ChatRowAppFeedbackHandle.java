/*
 * Renders a received chat message reporting how a piece of app feedback was handled. Every value
 * shown comes from string attributes on the message, not from its body. The EaseChatRow base runs
 * the hooks below: onInflatView builds the layout, onFindViewById binds the five text views, and
 * onSetUpView fills them. The fields stay null until onFindViewById has run.
 */
package com.zalratec.mtyl.common.im.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.zalratec.mtyl.R;

/**
 * @Desc 平台意见的处理
 */
@SuppressLint("ViewConstructor")
public class ChatRowAppFeedbackHandle extends EaseChatRow {

    private TextView title,
            date,
            service,
            question,
            handle;

    public ChatRowAppFeedbackHandle(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_app_feedback_handle, this);
    }

    @Override
    protected void onFindViewById() {
        title = (TextView) findViewById(R.id.tvTitle_chatRowAppFeedbackHandle);
        date = (TextView) findViewById(R.id.tvDate_chatRowAppFeedbackHandle);
        service = (TextView) findViewById(R.id.tvService_chatRowAppFeedbackHandle);
        question = (TextView) findViewById(R.id.tvSub_chatRowAppFeedbackHandle);
        handle = (TextView) findViewById(R.id.tvHandle_chatRowAppFeedbackHandle);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // Any exception, such as a body that is not a text body, is only printed. The remaining
        // setText calls are then skipped, so those views keep their earlier text.
        try {
            final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            // Each missing attribute falls back to an empty string, so an absent key shows only
            // its fixed prefix. For example, a missing handle content shows "回复：" with nothing
            // after it.
            String news_title = message.getStringAttribute("attribute_app_feedback_title", "");
            String user_commit_type = message.getStringAttribute("attribute_app_feedback_user_commit_type", "");
            String user_commit_content = message.getStringAttribute("attribute_app_feedback_user_commit_content", "");
            String handle_content = message.getStringAttribute("attribute_app_feedback_handle_content", "");
            String handle_date = message.getStringAttribute("attribute_app_feedback_handle_date", "");
            String handle_nick = message.getStringAttribute("attribute_app_feedback_handle_nick", "");

            // Joins the feedback title and the submission type with a dash: "Login" and "Bug" give
            // "Login—Bug", and with both absent the view shows just "—".
            title.setText(news_title + "—" + user_commit_type);
            question.setText("问题：" + user_commit_content);
            handle.setText("回复：" + handle_content);
            date.setText(handle_date);
            // Shows the handling agent's nickname after the "处理客服：" label.
            service.setText("处理客服：" + handle_nick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Asks the owning adapter to redraw its list so this row is rebuilt from the current
        // message.
        adapter.notifyDataSetChanged();
    }

    /**
     * Taps on this row's bubble do nothing.
     */
    @Override
    protected void onBubbleClick() {

    }
}
