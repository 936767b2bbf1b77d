/*
 * Binds schedule slots (ArrangeListBean.InfoBean) into rows that show the begin and end times,
 * with a background color chosen per slot.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ArrangeListBean;

public class ArrangeAdapter extends BaseQuickAdapter {

    public ArrangeAdapter() {
        super(R.layout.item_arrange_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindArrange(@NonNull BaseViewHolder holder, ArrangeListBean.InfoBean item) {
        holder.setText(R.id.tv_start, item.getBegin_time());
        holder.setText(R.id.tv_end, item.getEnd_time());
        // A schedule_detail_id of 0 gives a white row; any other id gives the select_arrange
        // color.
        if (item.getSchedule_detail_id() == 0) {
            holder.getView(R.id.ll_item).setBackgroundResource(R.color.white);
        } else {
            holder.getView(R.id.ll_item).setBackgroundResource(R.color.select_arrange);
        }
        // The first seven layout positions (0 to 6) are painted select_arrange whatever their id,
        // which overrides the white case. For example, position 3 with id 0 still ends up
        // highlighted.
        if (holder.getLayoutPosition() < 7) {
            holder.getView(R.id.ll_item).setBackgroundResource(R.color.select_arrange);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindArrange(holder, (ArrangeListBean.InfoBean) o);
    }
}
