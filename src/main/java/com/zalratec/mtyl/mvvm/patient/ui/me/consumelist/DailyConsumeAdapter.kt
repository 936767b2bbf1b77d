/*
 * Shows a list of daily consumption entries with striped rows. bindItem hands each bean to the
 * row's data binding, and onBindItem tints the row by its layout position.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import android.graphics.Color
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemDailyConsumeListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean

class DailyConsumeAdapter : BaseBindingAdapter<DailyConsumeInfoBean.InfoBean, ItemDailyConsumeListBinding>(arrayListOf()) {

    override fun getLayoutId(): Int = R.layout.item_daily_consume_list

    override fun bindItem(dataBinding: ItemDailyConsumeListBinding, bean: DailyConsumeInfoBean.InfoBean) {
        dataBinding.infoBean = bean
    }

    override fun onBindItem(holder: BindingViewHolder, dataBinding: ItemDailyConsumeListBinding, bean: DailyConsumeInfoBean.InfoBean, position: Int) {
        // Both branches set a colour because a recycled row keeps its old background otherwise.
        // Rows 0 and 2 get #F4F7FE and row 1 gets white.
        if (holder.layoutPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F4F7FE"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

}
