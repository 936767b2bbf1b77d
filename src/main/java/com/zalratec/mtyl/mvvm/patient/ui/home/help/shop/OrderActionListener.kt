/*
 * Handles a click on the order-details action by branching on manage mode, the order's refund
 * application status and its order status, all read from the activity. In manage mode with no
 * refund application, orders in status 2 or 3 get a receipt print request, sent by the supermarket
 * or the canteen call depending on the activity's from value. A pending application (apply_status
 * 0) instead loads the goods into the refund adapter and shows the refund panel. In user mode the
 * listener acts only when no refund application exists, opening a confirm dialog or a
 * refund-reason dialog whose callback gets the order and this listener.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.RefundReasonDialog
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketInInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketInfoEntity
import java.util.ArrayList

class OrderActionListener(val activity: ShoppingOrderDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no order loaded yet, the click does nothing.
        val data = activity.data
        if (data != null) {
            // 管理端处理
            if (activity.manage) {
                if (data.apply_status == null) {
                    when (data.order_status) {
                        2, 3 -> {//打印小票
                            val list = ArrayList<SupermarketPrintTicketInInfoEntity>()
                            // The print request carries a one-item list holding this order's
                            // merchant id and bill code.
                            list.add(SupermarketPrintTicketInInfoEntity(data.merchant_id, data.bill_code))
                            // from 1 prints through the supermarket call and from 2 through the
                            // canteen call; any other value builds the list but sends nothing.
                            if (activity.from == 1) {
                                activity.viewModel.supermarketPrintTicket(SupermarketPrintTicketInfoEntity(list))
                            }
                            if (activity.from == 2) {
                                activity.viewModel.canteenPrintTicket(SupermarketPrintTicketInfoEntity(list))
                            }
                        }
                    }
                } else {
                    // In manage mode, a non-null apply_status other than 0 leaves the click
                    // without effect.
                    if (data.apply_status == 0) {
                        activity.refundPartAdapter.setData(data.goods_list)

                        // The panel and its overlay view are made visible together.
                        activity.findViewById<ConstraintLayout>(R.id.constraintLayout48).visibility = View.VISIBLE
                        activity.findViewById<View>(R.id.vMengBan_shoppingOrderDetails).visibility = View.VISIBLE
                    }
                }
            } else {//用户端
                // For users, any existing refund application disables every action.
                if (data.apply_status == null) {
                    when (data.order_status) {
                        1
                        -> {
                            CommonDialog(activity.context).showConfirm("确定取消订单？", ReceiveGoodsCallback(data, this))
                        }
                        2
                        -> {
                            CommonDialog(activity.context).showConfirm("确定申请退款？", ApplyRefundCallback(data, this))
                        }
                        3, 5, 6
                        -> {
                            CommonDialog(activity.context).showConfirm("确定删除订单？", ConfirmReceiptCallback(data, this))
                        }
                        4
                        -> {
                            // For status 4, from 1 asks for confirmation, while from 2 opens a
                            // reason-input dialog instead.
                            if (activity.from == 1) {
                                CommonDialog(activity.context).showConfirm("确定申请退款？", ApplyRefundWithIdCallback(data, this))
                            }
                            if (activity.from == 2) {
                                RefundReasonDialog(activity.context, null, RefundReasonInputListener(data, this))
                            }
                        }
                    }
                }
            }
        }
    }

}
