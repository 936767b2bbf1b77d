/*
 * Lists an order's goods for a partial refund, each with name, sales, stock, price, image and a
 * refund count adjusted by up and down buttons. Each tap reads the current count from the row's
 * text and keeps it between 0 and goods_amount. It then writes the count back to both the TextView
 * and the bean's refundCount and recomputes the total. updateRefundSum pushes that total to
 * ShoppingOrderDetailsActivity, so the row's context must be that activity.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingOrderDetailsActivity

/**
 * 申请部分退款
 * */

class ShoppingOrderRefundGoodsAdapter :
    BaseRecyclerAdapter<ShoppingOrderGoodsInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, bean: ShoppingOrderGoodsInfoBean) {
        holder.findView<TextView>(R.id.tvName_supermarketManageRefundPartItem).text =
            bean.goods_name
        holder.findView<TextView>(R.id.tvSales_supermarketManageRefundPartItem).text =
            "销量：${(bean.sales_volume)}件"
        holder.findView<TextView>(R.id.tvStock_supermarketManageRefundPartItem).text =
            "库存：${(bean.stock)}件"
        holder.findView<TextView>(R.id.tvPrice_supermarketManageRefundPartItem).text =
            "¥${(bean.goods_fee)}"
        ImageLoader.loadImage(
            holder.context,
            holder.findView<ImageView>(R.id.iv_supermarketManageRefundPartItem),
            (bean.image),
            0
        )
        val tvCount = holder.findView(R.id.tvCount_supermarketManageRefundPartItem) as TextView
        // Starting from refundCount makes a recycled row show its own bean's count rather than the
        // previous row's.
        tvCount.text = "${(bean.refundCount)}"
        val aivCountUp =
            holder.findView<View>(R.id.aivCountUp_supermarketManageRefundPartItem)
        val aivCountDown =
            holder.findView<View>(R.id.aivCountDown_supermarketManageRefundPartItem)
        aivCountUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The count is parsed from the displayed text; every click keeps the text and
                // refundCount equal, so both hold the same number.
                var count = tvCount.text.toString().toInt()
                // Upper bound is goods_amount: with goods_amount 3, a count of 3 ignores the tap
                // and a count of 2 becomes 3.
                if (count >= bean.goods_amount) {
                    return
                }
                count++
                tvCount.text = "${count}"
                bean.refundCount = count
                // Casting the context throws ClassCastException if the row is hosted by any other
                // context.
                updateRefundSum(holder.context as ShoppingOrderDetailsActivity)
            }
        })
        aivCountDown.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var count = tvCount.text.toString().toInt()
                // The count never goes below zero; a tap at 0 is ignored.
                if (count == 0) {
                    return
                }
                count--
                tvCount.text = "${count}"
                bean.refundCount = count
                updateRefundSum(holder.context as ShoppingOrderDetailsActivity)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_supermarket_manage_refund_part
    }

    fun updateRefundSum(activity: ShoppingOrderDetailsActivity) {
        // The sum covers every item in dataList, not just visible rows. For example, fee 12.5 with
        // count 2 plus fee 8.0 with count 1 gives 33.0.
        var sum = 0.0
        for (bean in dataList) {
            sum += ((bean.goods_fee) * (bean.refundCount.toDouble()))
        }
        activity.setRefundSum(sum)
    }
}
