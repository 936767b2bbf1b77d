/*
 * Binds one appointment record per row of a recycler list built on BaseRecyclerAdapter, which
 * calls convert for each item using the item_yuyue_record layout. Each row shows doctor and
 * department, hospital, visit date and start time, a status label whose background depends on
 * status, the submit time and an action button. Unpaid pending appointments get a pay button until
 * 15 minutes before the visit and are marked expired after that. Otherwise a take-number button
 * appears for registered records not yet visited.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.ReservationRecordBean;
import com.zalratec.publicutils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class ReservationRecordAdapter extends BaseRecyclerAdapter<ReservationRecordBean.InfoEntity> {
    public ReservationRecordAdapter(ArrayList<ReservationRecordBean.InfoEntity> list) {
        super(list);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NotNull GenericViewHolder viewHolder, ReservationRecordBean.InfoEntity item) {
        TextView tvCreateTime = (TextView) viewHolder.findView(R.id.tvAddTime_ReservationList);
        TextView tvOrderState = (TextView) viewHolder.findView(R.id.tvOrderState_ReservationList);
        TextView tvHospitalName = (TextView) viewHolder.findView(R.id.tvHospitalName_ReservationList);
        TextView tvReservationDate = (TextView) viewHolder.findView(R.id.tvReservationDate_ReservationList);
        TextView tvName = (TextView) viewHolder.findView(R.id.tvName_ReservationList);
        TextView tvTakeNumber = (TextView) viewHolder.findView(R.id.take_number);
        // Doctor name and department name, joined by one space.
        tvName.setText( item.getDoctor_name() + " " + item.getDep_name());

        tvHospitalName.setText(item.getHsp_name());
        try {
            // Both conversions share one try, so if either fails the date line is cleared and
            // nothing partial is shown. A start time of 08:30:00 becomes 08:30.
            String reservationDateStr = DateUtils2.convertDateFormat(item.getClinic_date(), "yyyy-MM-dd", "MM月dd日");
            String startTimeStr = DateUtils2.convertDateFormat(item.getStart_time(), "HH:mm:ss", "HH:mm");
            tvReservationDate.setText(reservationDateStr + " " +startTimeStr);
        } catch (Exception e) {
            tvReservationDate.setText("");
            e.printStackTrace();
        }
        tvOrderState.setText(AppHelper.getRegistrationStatusText(item));
        // Status 2 and below uses the juxing background and higher statuses use juxing2; the
        // expiry branch below may switch it to juxing2 again.
        if (Integer.valueOf(item.getStatus()) <= 2) {
            tvOrderState.setBackgroundResource(R.mipmap.juxing);
        } else {
            tvOrderState.setBackgroundResource(R.mipmap.juxing2);
        }

        // Not yet visited, unpaid and status 1: the button then depends on how close the visit is.
        if (item.getVisit_status() == 0 && item.getPay_status() == 0 && item.getStatus() == 1) {
            try {
                // 就诊时间
                Date reservationDate = DateUtils2.parseDate(item.getClinic_date() + " " + item.getStart_time(), "yyyy-MM-dd HH:mm");
                long reservationTime = DateUtils2.toMillis(reservationDate);
                long currentTime = System.currentTimeMillis(); // 当前时间
                if (item.getPay_status() == 0) {
                    /*预约订单未支付，在预约看诊时间前15分钟以外皆可支付*/
                    if (currentTime + (1000 * 60 * 15) < reservationTime) {
                        tvTakeNumber.setText("立即支付");
                        tvTakeNumber.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderState.setText("已过期");
                        tvOrderState.setBackgroundResource(R.mipmap.juxing2);
                        tvTakeNumber.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                tvTakeNumber.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            // Reached for every other combination; reg_status 1 with no visit yet shows the
            // take-number label.
            if (item.getReg_status() == 1 && item.getVisit_status() == 0) {
                tvTakeNumber.setVisibility(View.VISIBLE);
                tvTakeNumber.setText("立即取号");
            } else {
                tvTakeNumber.setVisibility(View.GONE);
            }
        }

        try {
            // The value is parsed with seconds and reformatted to minutes. A failure only logs and
            // leaves the submit-time view unchanged.
            long createTime = DateUtils2.parseToMillis(item.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
            String createTimeStr = DateUtils2.formatMillis(createTime, "yyyy-MM-dd HH:mm");
            tvCreateTime.setText("提交时间： " + createTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_yuyue_record;
    }
}
