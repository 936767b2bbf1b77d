/*
 * Shows daily statement rows through data binding and stripes their backgrounds. bindItem hands
 * each bean to the layout's dailyStatementInfo variable, which does the display. onBindItem then
 * colours the row by its position.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.graphics.Color
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemSupermarketDailyStatementBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean

/**
 * 每日结算
 * */

class SupermarketDailyStatementAdapter :
    BaseBindingAdapter<SupermarketDailyStatementInfoBean, ItemSupermarketDailyStatementBinding>(
        ArrayList()
    ) {

    override fun getLayoutId(): Int {
        return R.layout.item_supermarket_daily_statement
    }

    override fun bindItem(
        dataBinding: ItemSupermarketDailyStatementBinding,
        bean: SupermarketDailyStatementInfoBean
    ) {
        dataBinding.dailyStatementInfo = bean
    }

    override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemSupermarketDailyStatementBinding,
        bean: SupermarketDailyStatementInfoBean,
        position: Int
    ) {
        // Even layout positions (0, 2, 4…) get the first colour and odd ones the second. Both
        // branches set a colour, so a recycled row never keeps a stale background.
        if(holder.layoutPosition % 2 == 0){
            holder.itemView.setBackgroundColor(Color.parseColor("#F4F7FE"))
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
