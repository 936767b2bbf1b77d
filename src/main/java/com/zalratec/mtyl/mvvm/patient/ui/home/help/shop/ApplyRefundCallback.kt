/*
 * Once the user confirms the dialog, this callback asks the owning screen's view model to apply
 * for a refund on the given order through shoppingOrderApplyRefund2. It sends the bill code and
 * the logged-in account, and leaves uid at its default.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderApplyRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean

class ApplyRefundCallback(
    private val bean: ShoppingOrderInfoBean,
    private val listener: OrderActionListener
) :
    CommonDialog.EmptyDialogCallback() {
    override fun onConfirm() {
        super.onConfirm()
        listener.activity.apply {
            // The view model is reached through listener.activity, so the request always goes to
            // the screen that owns the listener.
            viewModel.shoppingOrderApplyRefund2(
                ShoppingOrderApplyRefundInfoEntity(
                    bill_code = bean.bill_code,
                    opt_account = UserSession.getInstance().loginAccount
                )
            )
        }
    }
}
