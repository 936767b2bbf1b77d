/*
 * Once the user confirms, this callback files a refund application for the order through
 * shoppingOrderApplyRefund. It identifies the requester by the session uid instead of the login
 * account that ApplyRefundCallback sends.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderApplyRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean

class ApplyRefundWithIdCallback(
    private val bean: ShoppingOrderInfoBean,
    private val listener: OrderActionListener
) :
    CommonDialog.EmptyDialogCallback() {
    override fun onConfirm() {
        super.onConfirm()
        listener.activity.apply {
            // This is the same call that RefundReasonInputListener makes, but without
            // refund_remark, so the entity's default for that field is sent.
            viewModel.shoppingOrderApplyRefund(
                ShoppingOrderApplyRefundInfoEntity(
                    uid = UserSession.getInstance().uid,
                    bill_code = bean.bill_code
                )
            )
        }
    }
}
