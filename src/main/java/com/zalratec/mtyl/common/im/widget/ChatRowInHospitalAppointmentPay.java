/*
 * Renders a received chat message for the payment stage of an in-hospital appointment. It shows a
 * read or unread badge, a title, a content line and the bill code. It reads the same
 * "attribute_inhospital_appointment_*" keys as the appointment row. onSetUpView fills the four
 * views bound by onFindViewById, so it needs that step to have run first.
 */
package com.zalratec.mtyl.common.im.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.zalratec.mtyl.R;

/**
 * @Desc 住院预约
 */
@SuppressLint("ViewConstructor")
public class ChatRowInHospitalAppointmentPay extends EaseChatRow {

    private TextView title,
            content,
            billCode,
            readStatus;

    public ChatRowInHospitalAppointmentPay(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_in_hospital_appointment_pay, this);
    }

    @Override
    protected void onFindViewById() {
        readStatus = (TextView) findViewById(R.id.tvReadStatus_inHospitalAppPay);
        billCode = (TextView) findViewById(R.id.tvBillCode_inHospitalAppPay);
        title = (TextView) findViewById(R.id.tvTitle_inHospitalAppPay);
        content = (TextView) findViewById(R.id.tvHandleContent_inHospitalAppPay);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // A thrown exception is printed, and any views not yet set keep their earlier text.
        try {
            String news_title = message.getStringAttribute("attribute_inhospital_appointment_title", "");
            String new_content = message.getStringAttribute("attribute_inhospital_appointment_content", "");
            String bill_code = message.getStringAttribute("attribute_inhospital_appointment_bill_code", "");
            // With no read attribute the badge falls back to unread.
            Boolean read = message.getBooleanAttribute("attribute_inhospital_appointment_read", false);

            // The drawable and label are always switched as a pair.
            if (read) {
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read);
                readStatus.setText("已读");
            } else {
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read_no);
                readStatus.setText("未读");
            }
            title.setText(news_title);
            content.setText(new_content);
            // The bill code gets the "预约单号：" prefix. A missing code leaves the prefix alone.
            billCode.setText("预约单号：" + bill_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Asks the adapter to rebuild the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing happens when the bubble is tapped.
     */
    @Override
    protected void onBubbleClick() {

    }
}
