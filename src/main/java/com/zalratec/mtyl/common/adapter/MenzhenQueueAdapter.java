/*
 * Shows queue entries with hospital, clinic room, waiting count and estimated minutes. isMyQueue
 * selects which pair of count and time fields is shown.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.InspectBean;

public class MenzhenQueueAdapter extends BaseQuickAdapter {

    public MenzhenQueueAdapter() {
        super(R.layout.item_menzhen_queue_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindMenzhenQueue(@NonNull BaseViewHolder holder, InspectBean item) {

        holder.setText(R.id.tv_item0, item.getHospital());
        holder.setText(R.id.tv_title, item.getClinicroom());
        if (item.isMyQueue()) {
            // Concatenating with "" turns the value into text. Passing an int straight to setText
            // would select the resource-id overload instead.
            holder.setText(R.id.sum, "" + item.getWaitnum());
            // An exception while building the time text is only logged, so a recycled holder keeps
            // its previous time text.
            try {
                holder.setText(R.id.time, "约" + item.getExpect_time() + "分");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Entries that are not the user's own queue read wait_num and wait_time instead of
            // waitnum and expect_time.
            holder.setText(R.id.sum, "" + item.getWait_num());
            holder.setText(R.id.time, "约" + item.getWait_time() + "分");
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindMenzhenQueue(holder, (InspectBean) o);
    }
}
