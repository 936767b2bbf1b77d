/*
 * Renders a received chat message with the outcome of an in-hospital appointment request. The
 * approval attribute decides the row's shape. An approved request shows the department, room and
 * bed block and a deposit deadline. Any other value hides both blocks and swaps the status icon.
 * Title, handling note, bill code and handler line are filled in both cases, after the read badge
 * is set.
 */
package com.zalratec.mtyl.common.im.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.zalratec.mtyl.R;
import com.zalratec.publicutils.DateUtils2;

/**
 * @Desc 住院预约
 */
@SuppressLint("ViewConstructor")
public class ChatRowInHospitalAppointment extends EaseChatRow {

    /**
     * The three label views are bound in onFindViewById but never written. Their text comes only
     * from the layout.
     */
    private TextView title,
            handleName,
            handleContent,
            billCode,
            readStatus,
            timeLimit,
            departmentLabel,
            sickroomLabel,
            numberLabel,
            department,
            sickroom,
            number;

    /**
     * Two groups hidden together when the request is not approved: infoLayout holds department,
     * room and bed, and payLayout holds the deposit deadline.
     */
    private View infoLayout,
            payLayout;

    private ImageView statusIcon;

    public ChatRowInHospitalAppointment(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_in_hospital_appointment, this);
    }

    @Override
    protected void onFindViewById() {
        payLayout = findViewById(R.id.constraintLayout38);
        timeLimit = (TextView) findViewById(R.id.tvTimeLimit_inHospitalApp);
        readStatus = (TextView) findViewById(R.id.tvReadStatus_inHospitalApp);
        statusIcon = (ImageView) findViewById(R.id.ivStatus_inHospitalApp);
        billCode = (TextView) findViewById(R.id.tvBillCode_inHospitalApp);
        departmentLabel = (TextView) findViewById(R.id.textView237);
        department = (TextView) findViewById(R.id.tvDepartment_inHospitalApp);
        sickroomLabel = (TextView) findViewById(R.id.textView238);
        sickroom = (TextView) findViewById(R.id.tvSickroom_inHospitalApp);
        numberLabel = (TextView) findViewById(R.id.textView239);
        number = (TextView) findViewById(R.id.tvNumber_inHospitalApp);
        infoLayout = findViewById(R.id.constraintLayout37);
        title = (TextView) findViewById(R.id.tvTitle_inHospitalApp);
        handleName = (TextView) findViewById(R.id.tvHandleName_inHospitalApp);
        handleContent = (TextView) findViewById(R.id.tvHandleContent_inHospitalApp);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // An exception in any step is printed and stops the rest of the set-up. Views past that
        // point keep their previous state and visibility.
        try {
            String news_title = message.getStringAttribute("attribute_inhospital_appointment_title", "");
            String content = message.getStringAttribute("attribute_inhospital_appointment_content", "");
            // The approval flag arrives as a string, and only the exact value "1" counts as
            // approved. A missing key yields "", which takes the rejected branch.
            String audit_approve = message.getStringAttribute("attribute_inhospital_appointment_audit_approve", "");
            String handle_date = message.getStringAttribute("attribute_inhospital_appointment_handle_date", "");
            String time_limit = message.getStringAttribute("attribute_inhospital_appointment_time_limit", "");
            // Despite the variable names, these three hold the department name, room and bed
            // attributes. They are shown verbatim in the approved branch.
            String dep_no = message.getStringAttribute("attribute_inhospital_appointment_dep_name", "");
            String roomsick_code = message.getStringAttribute("attribute_inhospital_appointment_room", "");
            String sickrun_code = message.getStringAttribute("attribute_inhospital_appointment_sickbed", "");
            String handle_user = message.getStringAttribute("attribute_inhospital_appointment_handle_nick", "");
            String bill_code = message.getStringAttribute("attribute_inhospital_appointment_bill_code", "");
            Boolean read = message.getBooleanAttribute("attribute_inhospital_appointment_read", false);

            // Chooses the read badge's drawable and label together. A missing flag shows unread.
            if (read) {
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read);
                readStatus.setText("已读");
            } else {
                readStatus.setBackgroundResource(R.drawable.bg_chat_row_hospital_visit_read_no);
                readStatus.setText("未读");
            }
            // Each branch sets the visibility of both groups and the icon explicitly, so nothing
            // left from an earlier set-up carries over.
            if (audit_approve.equals("1")) {
                infoLayout.setVisibility(VISIBLE);
                payLayout.setVisibility(VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.bg_in_hospital_app_ok);
                department.setText(dep_no);
                sickroom.setText(roomsick_code);
                number.setText(sickrun_code);
                // Builds the deposit deadline from the minute count. A limit of "30" gives
                // "请于30分钟内完成预定金的支付，否则订单将失效。", which asks for payment within 30 minutes or the
                // order lapses. An empty limit leaves a gap in the sentence.
                timeLimit.setText("请于" + time_limit + "分钟内完成预定金的支付，否则订单将失效。");
            } else {
                // On rejection the detail views are left untouched but hidden, so their text does
                // not matter.
                infoLayout.setVisibility(GONE);
                payLayout.setVisibility(GONE);
                statusIcon.setBackgroundResource(R.drawable.bg_in_hospital_app_no);
            }
            title.setText(news_title);
            handleContent.setText(content);
            billCode.setText("预约单号：" + bill_code);
            // The handle date is expected as "yyyy-MM-dd HH:mm:ss", and only its "yyyy-MM-dd" part
            // is kept. Four spaces separate the handler's nickname from that date.
            handleName.setText("处理人：" + handle_user + "    " + DateUtils2.convertDateFormat(handle_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the list through the adapter so this row redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping the bubble has no effect.
     */
    @Override
    protected void onBubbleClick() {

    }
}
