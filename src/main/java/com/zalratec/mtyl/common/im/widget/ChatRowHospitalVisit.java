/*
 * Renders a received chat message announcing a hospital follow-up questionnaire. It shows a read
 * or unread badge, the publish time, the visiting doctor with department, and the patient's name.
 * All values are read from message attributes after onFindViewById has bound the five views, so
 * onSetUpView relies on that order.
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
 * @Desc 医院回访问卷
 */
@SuppressLint("ViewConstructor")
public class ChatRowHospitalVisit extends EaseChatRow {

    private TextView title,
            date,
            doctor,
            patient,
            readStatus;

    public ChatRowHospitalVisit(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_hospital_visit, this);
    }
    @Override
    protected void onFindViewById() {
        title = (TextView) findViewById(R.id.tvTitle_chatRowHospitalVisit);
        date = (TextView) findViewById(R.id.tvDate_chatRowHospitalVisit);
        doctor = (TextView) findViewById(R.id.tvDoctor_chatRowHospitalVisit);
        patient = (TextView) findViewById(R.id.tvPatient_chatRowHospitalVisit);
        readStatus = (TextView) findViewById(R.id.tvReadStatus_chatRowHospitalVisit);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // If any step throws, the error is printed and the remaining views stay as they were. That
        // can include the read badge.
        try {
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            // 设置内容
            String news_title = message.getStringAttribute("attribute_hospital_visit_questionnaire_title","");
            String pub_date = message.getStringAttribute("attribute_hospital_visit_questionnaire_date","");
            String dep_name = message.getStringAttribute("attribute_hospital_visit_questionnaire_department_name","");
            String doc_name = message.getStringAttribute("attribute_hospital_visit_questionnaire_doctor_name","");
            String patient_name = message.getStringAttribute("attribute_hospital_visit_questionnaire_patient_name","");
            // A missing read flag counts as false, so the badge shows unread.
            Boolean read = message.getBooleanAttribute("attribute_hospital_visit_questionnaire_read",false);
            // Both branches set the background and the text together, so the badge colour always
            // matches its label: "已读" (read) or "未读" (unread).
            if(read){
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read);
                readStatus.setText("已读");
            }else{
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read_no);
                readStatus.setText("未读");
            }
            title.setText(news_title);
            // Prefixes the publish time with "发布时间：". The date string is shown as received.
            date.setText("发布时间："+pub_date);
            // Joins doctor and department with a slash: "D" and "Cardiology" give
            // "回访医生：D/Cardiology". With both missing it gives "回访医生：/".
            doctor.setText("回访医生："+doc_name + "/"+dep_name);
            patient.setText("被回访人："+patient_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Triggers a redraw of the list through the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Bubble taps are ignored.
     */
    @Override
    protected void onBubbleClick() {

    }
}
