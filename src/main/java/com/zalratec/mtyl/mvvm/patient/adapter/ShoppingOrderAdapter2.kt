/*
 * Binds each order row in an order list: order code, item count, fee, a status label and a
 * horizontal strip of goods images. The status label is filled only when the adapter's type is 1.
 * It is first chosen from order_status and then overwritten by a refund state when apply_status is
 * non-null or refund_status is 1. Every bind builds a fresh inner image adapter from the row's
 * goods_list, and removeOrder drops one bean from dataList and animates its removal.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean

/**
 * 我的订单
 * */

class ShoppingOrderAdapter2(var type: Int) :
    BaseRecyclerAdapter<ShoppingOrderInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, bean: ShoppingOrderInfoBean) {
        holder.findView<TextView>(R.id.tvDoctorShopName_supermarketOrderItem).text =
            bean.shopName
        holder.findView<TextView>(R.id.tvCounter_supermarketOrderItem).text =
            "共${(bean.goods_total_num)}件"
        holder.findView<TextView>(R.id.tvPriceCount_supermarketOrderItem).text =
            "¥${(bean.order_fee)}"
        holder.findView<TextView>(R.id.tvDoctorShopName_supermarketOrderItem).text =
            "订单编号：${(bean.bill_code)}"
        val tvOrderState = holder.findView<TextView>(R.id.tvOrderState_supermarketOrderItem)
        // Rows are recycled, so the label is cleared first; without this, a row whose order_status
        // matches no branch, or any row when type is not 1, would keep the previous row's label.
        tvOrderState.text = ""
        // Only type 1 touches the label's visibility; for any other type the text stays empty and
        // visibility is left as the view already had it.
        if (type == 1) {
            tvOrderState.visibility = View.VISIBLE
            // order_status 1 to 6 map to unpaid, awaiting shipment, delivering, completed,
            // cancelled and closed; any other value leaves the label empty unless a refund branch
            // below sets it.
            when (bean.order_status) {
                1 -> {//未支付
                    tvOrderState.text = "未支付"
                    tvOrderState.setTextColor(Color.parseColor("#999999"))
                }
                2 -> {//待发货
                    tvOrderState.text = "待发货"
                    tvOrderState.setTextColor(Color.parseColor("#44C2AB"))
                }
                3 -> {//配送中
                    tvOrderState.text = "配送中"
                    tvOrderState.setTextColor(Color.parseColor("#D7783F"))
                }
                4 -> {//已完成
                    tvOrderState.text = "已完成"
                    tvOrderState.setTextColor(Color.parseColor("#999999"))
                }
                5 -> {//已取消
                    tvOrderState.text = "已取消"
                    tvOrderState.setTextColor(Color.parseColor("#999999"))
                }
                6 -> {//已关闭
                    tvOrderState.text = "已关闭"
                    tvOrderState.setTextColor(Color.parseColor("#999999"))
                }
            }
            // The refund state runs after order_status and overwrites it, so it takes precedence;
            // e.g. order_status 4 with apply_status 0 shows 待退款 rather than 已完成. Values of
            // apply_status other than 0, 1 and 2 keep the order_status label.
            if(bean.apply_status != null){
                when(bean.apply_status){
                    0 ->{
                        tvOrderState.text = "待退款"
                        tvOrderState.setTextColor(Color.parseColor("#44B8C6"))
                    }
                    1 ->{
                        tvOrderState.text = "已退款"
                        tvOrderState.setTextColor(Color.parseColor("#999999"))
                    }
                    2 ->{
                        tvOrderState.text = "退款失败"
                        tvOrderState.setTextColor(Color.parseColor("#999999"))
                    }
                }
            }else if(bean.refund_status == 1){//退款全部 处理成已退款
                // refund_status is checked only when apply_status is null, and the value 1 is
                // shown as a full refund.
                tvOrderState.text = "已退款"
                tvOrderState.setTextColor(Color.parseColor("#999999"))
            }
        }
        val rvContent = holder.findView<RecyclerView>(R.id.rvContent_supermarketOrderItem)
        // The layout manager and image adapter are recreated on each bind, so a recycled row never
        // shows goods from its previous order.
        rvContent.layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ShoppingOrderGoodsImageAdapter()
        rvContent.adapter = adapter
        adapter.setData(bean.goods_list)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_supermarket_order_manage
    }

    /**
     * Renders only each goods item's image inside the strip that convert builds for an order row.
     */
    inner class ShoppingOrderGoodsImageAdapter : BaseRecyclerAdapter<ShoppingOrderGoodsInfoBean>(ArrayList()) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: GenericViewHolder, bean: ShoppingOrderGoodsInfoBean) {
            ImageLoader.loadImage(holder.context,holder.findView<ImageView>(R.id.iv_shoppingOrderItem),bean.image,0)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_shopping_order_item
        }

    }

    /**
     * indexOf runs before remove because the old position is needed for the notify call. If the
     * bean is absent, index is -1 and remove changes nothing.
     */
    fun removeOrder(infoEntity: ShoppingOrderInfoBean) {
        var index = dataList.indexOf(infoEntity)
        dataList.remove(infoEntity)
        notifyItemRemoved(index)
    }
}
