/*
 * This listener takes the text from the refund reason dialog and files a refund application for
 * the order, sending the session uid, the bill code and that text as refund_remark. Cancelling the
 * dialog does nothing.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.app.Dialog
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.RefundReasonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderApplyRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean

class RefundReasonInputListener(bean: ShoppingOrderInfoBean, listener: OrderActionListener) :
    RefundReasonDialog.RefundConfirmListener {

    private val listener = listener
    private val bean: ShoppingOrderInfoBean = bean

    override fun onCancel() {
    }

    override fun onConfirm(inputMsg: String, dialog: Dialog) {
        listener.activity.apply {
            // The loading state is shown before the request goes out, and the dialog parameter is
            // not used in this method.
            showLoading()
            // The text in inputMsg is sent as given, with no check for empty input.
            viewModel.shoppingOrderApplyRefund(
                ShoppingOrderApplyRefundInfoEntity(
                    uid = UserSession.getInstance().uid,
                    bill_code = bean.bill_code,
                    refund_remark = inputMsg
                )
            )
        }
    }

}
