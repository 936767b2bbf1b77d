/*
 * This listener submits a partial refund from the details screen. Each refundPartAdapter line with
 * a refundCount above zero becomes an item holding that count and the goods_id. The items are
 * wrapped with the bill code and login account, and after a confirm dialog the entity goes to
 * supermarketOrderRefundPart.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.view.View
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundPartInfoEntity
import com.zalratec.publicutils.DisplayUtils

class RefundPartClickListener(private val activity: ShoppingOrderDetailsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // While the activity has no order data, nothing happens.
        activity.data?.run {
            activity.run {
                val items =
                    arrayListOf<SupermarketOrderRefundPartInfoEntity>()
                refundPartAdapter.dataList.forEach {
                    // Lines left at zero are dropped, so only goods the user picked are included,
                    // with the quantities they chose.
                    if (it.refundCount > 0) {
                        items.add(
                            SupermarketOrderRefundPartInfoEntity(
                                it.refundCount,
                                it.goods_id
                            )
                        )
                    }
                }

                // The entity is built before the empty check but sent only when items has entries.
                // The 0 fills the same slot the canteen refund sets to 2.
                val entity =
                    SupermarketOrderRefundInfoEntity(
                        "", bill_code, UserSession.getInstance().loginAccount, 0,
                        items
                    )

                // With nothing selected, a toast is shown and no confirm dialog opens.
                if (items.isEmpty()) {
                    DisplayUtils.showCenteredShortToast(context, "请选择商品")
                } else {
                    CommonDialog(context).showConfirm("确定退款吗？",
                        object : CommonDialog.EmptyDialogCallback() {
                            override fun onConfirm() {
                                super.onConfirm()
                                viewModel.supermarketOrderRefundPart(entity)
                            }
                        })
                }
            }
        }
    }
}
