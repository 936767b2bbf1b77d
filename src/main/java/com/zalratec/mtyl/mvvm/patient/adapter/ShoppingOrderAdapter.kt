/*
 * Shows a list of orders. Each row has a shop name, an item count, a subtotal, a horizontal strip
 * of goods thumbnails, one action button and, for some orders, a delete icon. The adapter-wide
 * orderStatus decides the button's label and what a tap does, while each order's own order_status
 * decides whether deleting is offered. source picks between the shopping and canteen variants of
 * the payment extras and of the buy-again and delete requests, and network results return on the
 * main thread.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderBuyAgainInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingOrderActivity
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * orderStatus applies to every row rather than to each order. Both values are var: click handlers
 * read them when tapped, but labels change only on rows bound afterwards.
 */
class ShoppingOrderAdapter(var orderStatus: Int, var source: Int) :
    BaseRecyclerAdapter<ShoppingOrderInfoBean>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_shopping_order

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, order: ShoppingOrderInfoBean) {
        //商铺
        (holder.findView(R.id.tvShopName_shoppingOrderItem) as TextView).text = order.shopName
        //共？件
        (holder.findView(R.id.tvCounter_shoppingOrderItem) as TextView).text = "共" + order.goods_total_num + "件"
        //小计金额
        (holder.findView(R.id.tvPriceCount_shoppingOrderItem) as TextView).text = "¥" + order.order_fee

        //图片列表
        val rvContent = holder.findView(R.id.rvContent_shoppingOrderItem) as RecyclerView
        // Each bind creates a new horizontal layout manager and thumbnail adapter and passes it
        // the order's goods_list. The strip of a recycled row therefore always shows the order
        // currently bound to it.
        val layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
        rvContent.layoutManager = layoutManager
        val itemAdapter = ShoppingOrderItemGoodsAdapter()
        rvContent.adapter = itemAdapter
        itemAdapter.setData(order.goods_list)

        //button
        val tvBuyAgain = holder.findView(R.id.tvBuyAgain_shoppingOrderItem) as TextView
        // Label rules: 1 shows go pay, 2 hides the button, and 4 or 5 shows buy again. Status 3
        // and any other value keep whatever text the layout or an earlier bind left.
        when (orderStatus) {
            1 -> tvBuyAgain.setText(R.string.go_pay)
            2 -> tvBuyAgain.setVisibility(View.GONE)
            4, 5 -> tvBuyAgain.setText(R.string.buy_again)
            else -> {
            }
        }
        tvBuyAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (orderStatus) {
                    // Payment opens PaymentActivity from the host activity with request code 1, so
                    // the result comes back to that activity. source 1 or 2 adds a boolean flag
                    // naming the kind of payment. The bill code is always passed, and so is
                    // order_fee, converted to a string.
                    1 -> {
                        (holder.context as ShoppingOrderActivity).startActivityForResult(
                            Intent(holder.context, PaymentActivity::class.java).apply {
                                if (source == 1) {
                                    putExtra("start_pay_for_shopping", true)
                                }
                                if (source == 2) {
                                    putExtra("start_pay_for_canteen", true)
                                }
                                putExtra("bill_code", order.bill_code)
                                putExtra("cost", order.order_fee.toString())
                            }, 1
                        )
                    }
                    2 -> tvBuyAgain.setVisibility(View.GONE)
                    3, 4, 5 -> {
                        // The shop buy-again call is built first and replaced by the canteen call
                        // when source is 2; only the one left in call is subscribed. Both calls
                        // send the bill code with the session uid, and on success the host opens
                        // the cart for merchant_id.
                        var call = RetrofitManager.getInstance().apiService.buyAgain(
                            ShoppingOrderBuyAgainInfoEntity(order.bill_code, UserSession.getInstance().uid)
                        )
                        if (source == 2) {
                            call = RetrofitManager.getInstance().apiService.buyAgainCanteen(
                                ShoppingOrderBuyAgainInfoEntity(order.bill_code, UserSession.getInstance().uid)
                            )
                        }
                        call.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<ResponseDataBaseBean<String>> { bean ->
                                (holder.context as ShoppingOrderActivity).startToCart(order.merchant_id)
                            }, Consumer<Throwable> { throwable ->
                                AppHelper.showNetworkError(
                                    holder.context, throwable
                                )
                            })
                    }
                    else -> {
                    }
                }
            }
        })

        //删除
        val aivDelete = holder.findView<View>(R.id.aivDelete_shoppingOrderItem)
        // Deleting is offered only when order_status is not 1, 2 or 3: status 4 shows the icon,
        // while status 2 hides it. The else branch hides the icon again, because a recycled view
        // may have been shown for an earlier order.
        if (order.order_status != 1 && order.order_status != 2 && order.order_status != 3) {
            aivDelete.setVisibility(View.VISIBLE)
            aivDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    CommonDialog(holder.context).showConfirm(
                        "确定删除吗？",
                        object : CommonDialog.EmptyDialogCallback() {
                            override fun onConfirm() {
                                super.onConfirm()
                                // Nothing is sent until the user confirms. The entity carries the
                                // order id with null as its second value, and source 2 swaps in
                                // the canteen delete call.
                                var call = RetrofitManager.getInstance().apiService.deleteOrder(
                                    ShoppingOrderUpdateInfoEntity(order.id, null)
                                )
                                if (source == 2) {
                                    call = RetrofitManager.getInstance().apiService.deleteCanteenOrder(
                                        ShoppingOrderUpdateInfoEntity(order.id, null)
                                    )
                                }
                                call.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<ResponseDataBaseBean<String>> { bean ->
                                        DisplayUtils.showCenteredShortToast(
                                            holder.context, "删除成功"
                                        )
                                        holder.context as ShoppingOrderActivity
                                        // Removal uses the bound order object, and the position
                                        // is looked up in the list when the response arrives, so
                                        // it matches the order even if the list changed
                                        // meanwhile.
                                        val index = dataList.indexOf(order)
                                        // indexOf gives -1 when no element equals the order any
                                        // more, and then nothing changes. Otherwise the row is
                                        // removed and the later rows move up one position; for
                                        // example, removing index 2 from 5 rows leaves 4 rows.
                                        if (index >= 0) {
                                            dataList.removeAt(index)
                                            notifyItemRemoved(index)
                                        }
                                    }, Consumer<Throwable> { throwable ->
                                        AppHelper.showNetworkError(
                                            holder.context, throwable
                                        )
                                    })
                            }
                        })
                }
            })
        } else {
            aivDelete.setVisibility(View.GONE)
        }
    }

    /**
     * Thumbnail adapter for the order strip. It binds only each goods image, one per horizontal
     * cell.
     */
    inner class ShoppingOrderItemGoodsAdapter : BaseRecyclerAdapter<ShoppingOrderGoodsInfoBean>(ArrayList()) {

        override fun getLayoutId() = R.layout.item_shopping_order_item

        @SuppressLint("SetTextI18n")
        override fun convert(holder: GenericViewHolder, goods: ShoppingOrderGoodsInfoBean) {
            ImageLoader.loadImage(
                holder.context, holder.findView(R.id.iv_shoppingOrderItem) as ImageView
                , goods.image, 0
            )

        }
    }
}
