/*
 * Shows a numbered list of diagnosis texts from summary beans, numbering each row from its adapter
 * position.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;

public class SummaryAdapter extends BaseQuickAdapter {

    public SummaryAdapter() {
        super(R.layout.item_summary_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindSummaryDiagnosis(@NonNull BaseViewHolder holder,
                                        CheckBodyReportBean.InfoBean.SummaryBean item) {
        // getAdapterPosition is 0-based, so the item at position 0 shows "1." followed by its
        // diagnosis text.
        holder.setText(R.id.tv_start, (holder.getAdapterPosition() + 1) + "." + item.getDiagn());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindSummaryDiagnosis(holder, (CheckBodyReportBean.InfoBean.SummaryBean) o);
    }
}
