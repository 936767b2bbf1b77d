/*
 * Binds each goods type to a single text row that shows its name. The adapter keeps no selection
 * state and sets no click handling, so its rows are for display only.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean

/**
 * 商品类型 列表
 */
class HelpGoodsTypeAdapter : BaseRecyclerAdapter<HelpGoodsTypeInfoBean>(ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: GenericViewHolder, bean: HelpGoodsTypeInfoBean) {
        val tvType = holder.getView(R.id.tvType_goodsTypeListAdapter) as TextView

        tvType.text = bean.name
    }

    override fun getLayoutId(): Int = R.layout.item_goods_type_list

}
