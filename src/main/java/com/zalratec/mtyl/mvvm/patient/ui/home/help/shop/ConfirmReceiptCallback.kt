/*
 * On confirm, this callback sends the order's id with status code 7 to the activity's delete call.
 * A from value of 1 selects deleteShoppingOrder and 2 selects deleteShoppingOrderByCanteen.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity

class ConfirmReceiptCallback(
    private val bean: ShoppingOrderInfoBean,
    private val listener: OrderActionListener
) :
    CommonDialog.EmptyDialogCallback() {
    override fun onConfirm() {
        super.onConfirm()
        listener.activity.apply {
            // These are two separate ifs, not else-if. Because from cannot equal both values, at
            // most one request goes out, and any other value sends none.
            if (from == 1) {
                viewModel.deleteShoppingOrder(
                    ShoppingOrderUpdateInfoEntity(
                        bean.id,
                        7
                    )
                )
            }
            if (from == 2) {
                viewModel.deleteShoppingOrderByCanteen(
                    ShoppingOrderUpdateInfoEntity(
                        bean.id,
                        7
                    )
                )
            }
        }
    }
}
