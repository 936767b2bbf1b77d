/*
 * Shows a numbered list of the dealwith texts from summary beans. It uses the same layout and text
 * view as the diagnosis list and numbers each row from its adapter position.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;

public class SummaryAdapter2 extends BaseQuickAdapter {

    public SummaryAdapter2() {
        super(R.layout.item_summary_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindSummaryDealwith(@NonNull BaseViewHolder holder, CheckBodyReportBean.InfoBean.SummaryBean item) {
        // The 0-based adapter position plus one gives the row number. For example, position 2
        // renders as "3." followed by the text.
        holder.setText(R.id.tv_start, (holder.getAdapterPosition() + 1) + "." + item.getDealwith());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindSummaryDealwith(holder, (CheckBodyReportBean.InfoBean.SummaryBean) o);
    }
}
