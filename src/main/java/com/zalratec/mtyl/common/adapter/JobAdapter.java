/*
 * Lists job name strings and highlights, in grey, the one equal to the public selectedJob field;
 * every other row is white.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;

public class JobAdapter extends BaseQuickAdapter {

    public JobAdapter() {
        super(R.layout.item_job_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindJob(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_job, item);
        // An empty selectedJob highlights no row. The field is read only at bind time, so changing
        // it has no visible effect until the rows are bound again.
        if (!TextUtils.isEmpty(selectedJob) && selectedJob.equals(item)) {
            holder.setBackgroundColor(R.id.tv_job, Color.parseColor("#C7C7C7"));
        } else {
            holder.setBackgroundColor(R.id.tv_job, Color.parseColor("#FFFFFF"));
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindJob(holder, (String) o);
    }

    /**
     * The field is public and compared with equals against each item string.
     */
    public String selectedJob = "";
}
