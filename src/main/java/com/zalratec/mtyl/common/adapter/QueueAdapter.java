/*
 * Shows queue rows with the operation kind name, the count and the estimated wait in minutes.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.InspectBean;

public class QueueAdapter extends BaseQuickAdapter {

    public QueueAdapter() {
        super(R.layout.item_queue_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindQueue(@NonNull BaseViewHolder holder, InspectBean item) {

        holder.setText(R.id.tv_title, item.getChk_opkind_name());
        holder.setText(R.id.sum, item.getSum());
        // For example, a wait_time of 15 renders as "约15分钟".
        holder.setText(R.id.time, "约" + item.getWait_time() + "分钟");
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindQueue(holder, (InspectBean) o);
    }
}
