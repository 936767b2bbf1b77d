/*
 * Binds one cost entry of a daily consumption record into item_daily_consume_list through the
 * layout's infoBean variable; TotalConsumeAdapter nests this adapter to list a record's cost_list.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemDailyConsumeListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean.InfoBean

class DailyConsumeItemAdapter : BaseBindingAdapter<InfoBean, ItemDailyConsumeListBinding>(ArrayList()) {

    override fun bind(dataBinding: ItemDailyConsumeListBinding, bean: InfoBean) {
        dataBinding.infoBean = bean
    }


 /**
  * Left empty because every field comes from the data binding, so no position-specific work is
  * needed.
  */
 override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemDailyConsumeListBinding,
        bean: InfoBean,
        position: Int
    ) {

    }

    override fun getLayoutId(): Int {
        return R.layout.item_daily_consume_list
    }

}
