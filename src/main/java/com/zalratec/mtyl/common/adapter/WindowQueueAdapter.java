/*
 * Shows begin and end times from ArrangeListBean.InfoBean rows using the schedule row layout.
 */
package com.zalratec.mtyl.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ArrangeListBean;

public class WindowQueueAdapter extends BaseQuickAdapter {

    public WindowQueueAdapter() {
        super(R.layout.item_arrange_layout);
    }

    /**
     * Only the two time texts are set. No background is applied here, so rows keep whatever the
     * layout defines.
     */
    protected void bindWindowQueue(@NonNull BaseViewHolder holder, ArrangeListBean.InfoBean item) {
        holder.setText(R.id.tv_start, item.getBegin_time());
        holder.setText(R.id.tv_end, item.getEnd_time());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindWindowQueue(holder, (ArrangeListBean.InfoBean) o);
    }
}
