/*
 * Shows goods types as check boxes for StockAddGoodsActivity and reports the chosen type back to
 * it. Checking a box unchecks every other item with a different id and passes the bean to the
 * activity. Unchecking a box passes null instead.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.StockAddGoodsActivity

/**
 * 商品类型 选择
 */
class GoodsTypeSelectAdapter : BaseRecyclerAdapter<HelpGoodsTypeInfoBean>(ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: GenericViewHolder, bean: HelpGoodsTypeInfoBean) {

        val cbType = holder.getView(R.id.cbType_goodsTypeSelectAdapter) as CheckBox
        cbType.text = bean.name
        cbType.isChecked = bean.isCheck

        // The cast throws if this adapter is shown in any other activity. It is done once per bind
        // and is then captured by the click listener.
        val activity: StockAddGoodsActivity = holder.context as StockAddGoodsActivity

        cbType.setOnClickListener {
            bean.isCheck = cbType.isChecked

            if (bean.isCheck) {
                for (item in dataList) {
                    // Only items with the same id keep their flag, so duplicate ids can stay
                    // checked together.
                    if (item.id != bean.id) {
                        item.isCheck = false
                    }
                }
                activity.setGoodsType(bean)
            } else {
                activity.setGoodsType(null)
            }

            // The whole list is rebound so the boxes just unchecked in the data also refresh on
            // screen.
            notifyDataSetChanged()
        }

    }

    override fun getLayoutId(): Int = R.layout.item_goods_type_select

}
