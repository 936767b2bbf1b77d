/*
 * Lists goods categories and highlights one of them. selectedPosition holds the highlighted row,
 * convert styles each row by comparing it with the holder's layout position, and
 * updateSelectedPosition moves the highlight.
 */
package com.zalratec.mtyl.patient.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean

class GoodsTypeAdapter(dataList: ArrayList<HelpGoodsTypeInfoBean> = ArrayList()) :
    BaseRecyclerAdapter<HelpGoodsTypeInfoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_goods_type
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var selectedPosition = 0
    override fun convert(holder: GenericViewHolder, d: HelpGoodsTypeInfoBean) {
        val tv = holder.findView<TextView>(R.id.tvTypeName_goods)
        tv.text = d.name
        if (selectedPosition == holder.layoutPosition) {
            //选中
            holder.rootView.setBackgroundResource(R.drawable.bg_goods_type)
            tv.setTextColor(Color.parseColor("#FFD7783F"))
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
            tv.setTextColor(Color.parseColor("#FF000000"))
        }
    }

    fun updateSelectedPosition(selectPosition: Int) {
        selectedPosition = selectPosition
        // Redraws every row, so the previously highlighted one goes back to the plain style.
        notifyDataSetChanged()
    }


}
