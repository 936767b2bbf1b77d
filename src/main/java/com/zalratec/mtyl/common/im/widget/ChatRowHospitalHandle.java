/*
 * Renders a received chat message carrying a hospital's reply to a user's consultation. The title,
 * question, reply, reply date and replying doctor are all read from message attributes. The fields
 * are bound in onFindViewById, so onSetUpView depends on that step having run before it.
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
 * @Desc 医院咨询的回复
 */
@SuppressLint("ViewConstructor")
public class ChatRowHospitalHandle extends EaseChatRow {

    private TextView title,
            date,
            doctor,
            question,
            handle;

    public ChatRowHospitalHandle(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_hospital_handle, this);
    }

    @Override
    protected void onFindViewById() {
        title = (TextView) findViewById(R.id.tvTitle_chatRowHospitalHandle);
        date = (TextView) findViewById(R.id.tvDate_chatRowHospitalHandle);
        doctor = (TextView) findViewById(R.id.tvDoctor_chatRowHospitalHandle);
        question = (TextView) findViewById(R.id.tvSub_chatRowHospitalHandle);
        handle = (TextView) findViewById(R.id.tvHandle_chatRowHospitalHandle);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // An exception at any step, such as a non-text body, is printed. Views not yet reached
        // keep whatever text they had.
        try {
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            // 设置内容
            String news_title = message.getStringAttribute("attribute_hospital_feedback_title","");
            String handle_date = message.getStringAttribute("attribute_hospital_feedback_handle_date","");
            // The "回复医生：" label is filled from the nick attribute, not from an id. An absent key
            // leaves only the label.
            String handle_doctor_id = message.getStringAttribute("attribute_hospital_feedback_handle_nick","");
            String user_commit_content = message.getStringAttribute("attribute_hospital_feedback_user_commit_content","");
            String handle_content = message.getStringAttribute("attribute_hospital_feedback_handle_content","");

            // Unlike the feedback row, the title here is the plain title attribute, with no type
            // suffix.
            title.setText(news_title);
            question.setText("问题：" + user_commit_content);
            handle.setText("回复：" + handle_content);
            // The reply date is shown exactly as stored, without reformatting.
            date.setText(handle_date);
            doctor.setText("回复医生：" + handle_doctor_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Makes the adapter refresh its list so this row redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * No action is tied to tapping the bubble.
     */
    @Override
    protected void onBubbleClick() {

    }
}
