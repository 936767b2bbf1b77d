/*
 * On confirm, this callback asks the activity's view model to cancel the order, sending its id
 * with status code 5. A from value of 1 uses cancelShoppingOrder and 2 uses
 * cancelShoppingOrderByCanteen.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity

class ReceiveGoodsCallback(
    private val bean: ShoppingOrderInfoBean,
    private val listener: OrderActionListener
) :
    CommonDialog.EmptyDialogCallback() {
    override fun onConfirm() {
        super.onConfirm()
        listener.activity.apply {
            // These are separate ifs, so a from value other than 1 or 2 sends no request at all.
            if (from == 1) {
                viewModel.cancelShoppingOrder(
                    ShoppingOrderUpdateInfoEntity(
                        bean.id,
                        5
                    )
                )
            }
            if (from == 2) {
                viewModel.cancelShoppingOrderByCanteen(
                    ShoppingOrderUpdateInfoEntity(
                        bean.id,
                        5
                    )
                )
            }
        }
    }
}
