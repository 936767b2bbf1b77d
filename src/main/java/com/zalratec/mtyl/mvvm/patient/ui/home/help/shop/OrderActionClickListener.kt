/*
 * This listener handles the action button on the order details screen. At click time it reads the
 * activity's data, its manage flag, its from value (1 for the plain calls, 2 for the ByCanteen
 * calls) and its view model. In manage mode it moves orders from status 2 to 3 and from 3 to 4.
 * For orders with apply_status 0, it lets users holding module role 1001 or 2001 confirm a full
 * refund. In customer mode, unpaid orders open PaymentActivity and every other handled case
 * reorders the same bill code.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.content.Intent
import android.view.View
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderBuyAgainInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundInfoEntity
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity

/**
 * It keeps the activity itself, not a copy of its order, so each click sees whatever data the
 * activity holds at that moment.
 */
class OrderActionClickListener(private val activity: ShoppingOrderDetailsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // While the order data is null, the click does nothing.
            data?.run {
                // A null apply_status leaves the decision to order_status, while a non-null one
                // switches to the refund branch.
                if (manage) {
                    //管理端订单处理
                    if (apply_status == null) {
                        // Only statuses 2 and 3 have a staff action; any other order_status, such
                        // as 4, makes the click a no-op.
                        when (order_status) {
                            2 -> {
                                //待发货 -> 待收货
                                if (from == 1)
                                    // This sends the order id with target status 3. Because from
                                    // picks the call through separate ifs, a from value other than
                                    // 1 or 2 sends nothing.
                                    viewModel.handleShoppingOrder(
                                        ShoppingOrderUpdateInfoEntity(
                                            id, 3
                                        )
                                    )
                                if (from == 2)
                                    viewModel.handleShoppingOrderByCanteen(
                                        ShoppingOrderUpdateInfoEntity(
                                            id, 3
                                        )
                                    )
                            }
                            3 -> {
                                //待收货 -> 已收货
                                if (from == 1)
                                    // The target status 4 is one step past 3, following the same
                                    // pattern as case 2, which moves the order to 3.
                                    viewModel.completeShoppingOrder(ShoppingOrderUpdateInfoEntity(id, 4))
                                if (from == 2)
                                    viewModel.completeShoppingOrderByCanteen(ShoppingOrderUpdateInfoEntity(id, 4))
                            }
                        }
                    } else {
                        // Only apply_status 0 is handled, and every other value leaves the click
                        // without effect.
                        when (apply_status) {
                            // The refund is allowed when the session's moduleRoles contains either
                            // 1001 or 2001; holding one of the two is enough.
                            0 -> {
                                //待退款
                                if (UserSession.getInstance().moduleRoles.contains(1001) || UserSession.getInstance().moduleRoles.contains(
                                        2001
                                    )
                                ) {
                                    if (from == 1)
                                        // The refund request is sent only from the dialog's
                                        // confirm callback, with an empty first field, the bill
                                        // code and the login account.
                                        CommonDialog(context).showConfirm("确定退款吗？",
                                            object : CommonDialog.EmptyDialogCallback() {
                                                override fun onConfirm() {
                                                    super.onConfirm()
                                                    viewModel.supermarketOrderRefund(
                                                        SupermarketOrderRefundInfoEntity(
                                                            "",
                                                            bill_code,
                                                            UserSession.getInstance().loginAccount
                                                        )
                                                    )
                                                }
                                            })
                                    if (from == 2)
                                        CommonDialog(context).showConfirm("确定退款吗？",
                                            object : CommonDialog.EmptyDialogCallback() {
                                                override fun onConfirm() {
                                                    super.onConfirm()
                                                    // The canteen refund uses the same entity with an
                                                    // extra trailing 2, a slot the plain refund above
                                                    // leaves at its default.
                                                    viewModel.canteenOrderRefund(
                                                        SupermarketOrderRefundInfoEntity(
                                                            "",
                                                            bill_code,
                                                            UserSession.getInstance().loginAccount, 2
                                                        )
                                                    )
                                                }
                                            })
                                } else {
                                    // A user holding neither role gets a notice dialog with a null
                                    // callback, and no request is made.
                                    CommonDialog(context).showConfirm(
                                        "请通知管理员处理退款订单",
                                        null,
                                        true,
                                        true
                                    )
                                }
                            }
                        }
                    }
                } else {
                    //用户端订单处理
                    if (apply_status == null) {
                        // On the customer side, status 1 opens payment, statuses 2 through 6
                        // reorder, and any other status does nothing.
                        when (order_status) {
                            1 -> {
                                //待支付
                                if (from == 2) {
                                    // Canteen orders first show a warning that a paid order cannot
                                    // be cancelled, and payment starts only from that dialog's
                                    // confirm callback.
                                    CommonDialog(context).showDialog(
                                        "提示",
                                        "支付完成后不可取消订单，如有质量等问题，可在收到货后申请退款。是否仍要去支付？",
                                        "否",
                                        "是",
                                        false,
                                        false,
                                        true,
                                        object : CommonDialog.EmptyDialogCallback() {
                                            override fun onConfirm() {
                                                super.onConfirm()
                                                // Both payment launches use request code 1; only the
                                                // flag extra differs, start_pay_for_canteen here
                                                // versus start_pay_for_shopping below.
                                                startActivityForResult(
                                                    Intent(
                                                        context,
                                                        PaymentActivity::class.java
                                                    ).run {
                                                        putExtra(
                                                            "start_pay_for_canteen",
                                                            true
                                                        )
                                                        putExtra(
                                                            "bill_code",
                                                            bill_code
                                                        )
                                                        // The fee goes into the intent as its toString()
                                                        // text, so PaymentActivity receives a string extra
                                                        // rather than a number.
                                                        val cost = order_fee.toString()
                                                        putExtra(
                                                            "cost",
                                                            cost
                                                        )
                                                    },
                                                    1
                                                )
                                            }
                                        },
                                        false
                                    )
                                } else {
                                    // Any from other than 2, including 1, goes straight to payment
                                    // with no warning dialog.
                                    startActivityForResult(
                                        Intent(
                                            context,
                                            PaymentActivity::class.java
                                        ).run {
                                            putExtra(
                                                "start_pay_for_shopping",
                                                true
                                            )
                                            putExtra("bill_code", bill_code)
                                            val cost = order_fee.toString()
                                            putExtra(
                                                "cost",
                                                cost
                                            )
                                        },
                                        1
                                    )
                                }
                            }
                            // Every status from 2 to 6 reorders the same bill code for the session
                            // uid, using the plain or the canteen call depending on from.
                            2, 3, 4, 5, 6 -> {
                                if (from == 1)
                                    viewModel.shoppingOrderBuyAgain(
                                        ShoppingOrderBuyAgainInfoEntity(bill_code, UserSession.getInstance().uid)
                                    )
                                if (from == 2)
                                    viewModel.shoppingOrderBuyAgainByCanteen(
                                        ShoppingOrderBuyAgainInfoEntity(bill_code, UserSession.getInstance().uid)
                                    )
                            }
                        }
                    } else {
                        //退款再来一单
                        if (from == 1)
                            // Once any apply_status is set, reordering is the only customer
                            // action, whatever the order_status is.
                            viewModel.shoppingOrderBuyAgain(
                                ShoppingOrderBuyAgainInfoEntity(bill_code, UserSession.getInstance().uid)
                            )
                        if (from == 2)
                            viewModel.shoppingOrderBuyAgainByCanteen(
                                ShoppingOrderBuyAgainInfoEntity(bill_code, UserSession.getInstance().uid)
                            )
                    }
                }
            }
        }
    }

}
