/*
 * Binds one row of a consultation history list, showing either a direct consultation or a
 * reservation with its date, time segment and a coloured status label. convert reformats the add
 * time, then uses reserve_status to pick the row background, the visibility of the reservation
 * time and hint views, and the status text and colour. Only reservation status 3 hands off to
 * setConsultStatus, which can replace that label from the consultation status. A final branch on
 * the session's getSex2 value picks whether the row shows the sender (masked name, avatar,
 * condition) or the receiver (name, title, hospital, department, avatar).
 */
package com.zalratec.mtyl.patient.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.ConsultHistoryReceiverAndSenderBean;
import com.zalratec.publicutils.DateUtils2;

import java.text.ParseException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ConsultHistoryAdapter extends BaseRecyclerAdapter<ConsultHistoryReceiverAndSenderBean.InfoBean> {
    public ConsultHistoryAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consult_history_receiver_and_sender;
    }

    /**
     * Called per row by the base adapter; every view is looked up again on each bind, so nothing
     * here is cached between rows.
     */
    @Override
    public void convert(@NotNull GenericViewHolder holder, ConsultHistoryReceiverAndSenderBean.InfoBean consult) {
        ConstraintLayout all = holder.findView(R.id.consume_gettime1);
        ImageView ivAvatar = holder.findView(R.id.ivAvatar_consultList);
        TextView addtime = holder.findView(R.id.tvAddTime_consultList);
        TextView tvName = holder.findView(R.id.tvName_consultList);
        TextView tvTitleName = holder.findView(R.id.tvTitleName_consultList);
        TextView tvHospitalName = holder.findView(R.id.tvHospitalName_consultList);
        TextView tvDepartmentName = holder.findView(R.id.tvDepartmentName_consultList);
        TextView tvtime = holder.findView(R.id.tv_time);
        ImageView ivHit = holder.findView(R.id.iv_hint);
        TextView tv_statu = holder.findView(R.id.tv_statu);

        try {
            // Parses add_time with the pattern yyyy-MM-dd HH:mm:ss and prints it as yyyy年MM月dd日
            // HH:mm, dropping the seconds; a value in any other shape throws ParseException and
            // skips the whole status block below.
            addtime.setText(DateUtils2.formatDate(
                    DateUtils2.parseToMillis(consult.getAdd_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm"));


            // Status 0 is the direct-consultation case: the reservation time line and hint icon
            // are hidden and the label is fixed, so none of the reservation fields are read.
            if (consult.getReserve_status() == 0) {

                all.setBackgroundResource(R.drawable.consume_btn);
                ivHit.setVisibility(View.GONE);
                tvtime.setVisibility(View.GONE);
                tv_statu.setText("已问诊");
                tv_statu.setTextColor(Color.parseColor("#333333"));

            } else {

                all.setBackgroundResource(R.drawable.consume_btn5);

                String segmentText = "";
                // Segment codes 1, 2 and 3 map to morning, afternoon and evening; any other code
                // leaves the text empty, so the time line ends with just the date and weekday.
                switch (consult.getReserve_segment()) {
                    case 1:
                        segmentText = "上午";
                        break;
                    case 2:
                        segmentText = "下午";
                        break;
                    case 3:
                        segmentText = "晚上";
                        break;
                }


                tvtime.setVisibility(View.VISIBLE);
                // Builds text such as "预约时间: <reserve_date> (<weekday>) 下午" for segment 2, with
                // the weekday worked out from the same reserve_date string.
                tvtime.setText("预约时间: " + consult.getReserve_date() + " (" + DateUtils2.getWeekday(consult.getReserve_date()) + ") " + segmentText);
                ivHit.setVisibility(View.VISIBLE);

                // Each reservation status sets its own label; codes outside 1 to 9 leave whatever
                // label the view already had.
                switch (consult.getReserve_status()) {

                    case 1:
                        tv_statu.setText("等待医生接受");
                        tv_statu.setTextColor(Color.parseColor("#D7783F"));

                        break;
                    case 2:
                        tv_statu.setText("待支付");
                        tv_statu.setTextColor(Color.parseColor("#44C2AB"));

                        break;
                    case 3:
                        tv_statu.setText("待问诊");

                        tv_statu.setTextColor(Color.parseColor("#1DB9CB"));
                        // Runs after the default label is set, so consultation status 1 to 4
                        // replaces "待问诊" and any other status keeps it.
                        setConsultStatus(tv_statu, consult.getStatus());
                        break;
                    case 4:
                        tv_statu.setText("患者取消预约");

                        // Statuses 4, 5, 6, 7 and 9 switch the background back to consume_btn,
                        // undoing the consume_btn5 set above; statuses 1, 2, 3 and 8 keep
                        // consume_btn5.
                        all.setBackgroundResource(R.drawable.consume_btn);
                        tv_statu.setTextColor(Color.parseColor("#999999"));

                        break;
                    case 5:
                        tv_statu.setText("医生拒绝预约");
                        all.setBackgroundResource(R.drawable.consume_btn);
                        tv_statu.setTextColor(Color.parseColor("#999999"));


                        break;
                    case 6:
                        tv_statu.setText("过期未接受");
                        all.setBackgroundResource(R.drawable.consume_btn);

                        tv_statu.setTextColor(Color.parseColor("#999999"));

                        break;
                    case 7:
                        tv_statu.setText("过期未支付");
                        all.setBackgroundResource(R.drawable.consume_btn);

                        break;

                    case 8:
                        tv_statu.setText("待咨询");

                        break;
                    case 9:
                        tv_statu.setText("过期未咨询");

                        all.setBackgroundResource(R.drawable.consume_btn);

                        break;
                }
            }

        } catch (ParseException e) {
            // A parse failure is only printed; the name, hospital and avatar section below still
            // runs for the row.
            e.printStackTrace();
        }


        // A non-zero value shows the sender side, with the name passed through
        // maskKeepFirstAndLast and start_time placed in the hospital view; zero shows the receiver
        // side.
        if (UserSession.getInstance().getSex2() != 0) {
            tvName.setText(AppHelper.maskKeepFirstAndLast(consult.getSender_name()));
            tvHospitalName.setText(consult.getStart_time());

            if (!TextUtils.isEmpty(consult.getCondition())) {
                tvTitleName.setText(consult.getCondition());
            }
            ImageLoader.loadCircleImageWithPlaceholder(holder.getContext(),
                    ivAvatar,
                    consult.getSender_headimage(),
                    R.drawable.ic_transform_user);

        } else {
            tvName.setText(consult.getReceiver_name());
            // Consult type 6 shows the fixed label "护士" in place of the receiver's doctor title.
            tvTitleName.setText(consult.getConsult_type() == 6
                    ? "护士"
                    : consult.getReciver_doctor_title());
            tvHospitalName.setText(consult.getReciver_hospital());

            tvDepartmentName.setText(consult.getReceiver_department());
            ImageLoader.loadCircleImageWithPlaceholder(holder.getContext(),
                    ivAvatar,
                    consult.getReceiver_headimage(),
                    R.drawable.ic_message_doctor_man_loading);
        }
    }

    /**
     * Maps consultation status 1 to 4 onto a label and colour; status 1 gets its own colour and 2
     * to 4 share #333333, while any other value changes nothing.
     */
    private void setConsultStatus(TextView textView, int status) {
        switch (status) {
            case 1:
                textView.setText("咨询中");
                textView.setTextColor(Color.parseColor("#1D9CCB"));
                break;
            case 2:
                textView.setText("咨询结束");
                textView.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                textView.setText("咨询完成");
                textView.setTextColor(Color.parseColor("#333333"));
                break;
            case 4:
                textView.setText("咨询关闭");
                textView.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }
}
