/*
 * Loads a paged list of shop orders for the hosting order-management screen and opens an order's
 * details when it is tapped. newInstance stores the arguments, and onViewReady reads them back
 * into typeId, merchantId, hospitalId and orderType. createObservable uses orderType to choose
 * between the refund and regular order endpoints, and typeId to choose the canteen or non-canteen
 * variant. Every request asks for pages of 10, and the bill code filter is read from the host
 * activity each time a page loads.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingOrderAdapter2
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingOrderDetailsActivity
import io.reactivex.Observable

class ShoppingOrderListFragment : BaseRecyclerFragment<ShoppingOrderInfoBean>() {

    /**
     * Set on every item tap; nothing shown here reads it back.
     */
    private var selectedOrder: ShoppingOrderInfoBean? = null
    /**
     * Value 3 routes requests to the non-canteen endpoints and sends 1 to the detail screen. Any
     * other value uses the canteen endpoints and sends 2.
     */
    private var typeId = 0
    private var merchantId = ""
    private var hospitalId = ""
    /**
     * Values 1 and 2 select the refund endpoints, and any other value selects the regular order
     * lists. The value is also passed to the adapter.
     */
    private var orderType = 0

    override fun getTitle(): String = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_net_error_and_no_data_and_recyclerview_all
    }

    override fun onViewReady() {
        arguments?.also {
            typeId = it.getInt(typeIdKey)
            merchantId = it.getString(merchantIdKey, "")
            hospitalId = it.getString(hospitalIdKey, "")
            orderType = it.getInt(typeKey)
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return ShoppingOrderAdapter2(orderType) as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> {
        // The host must be SupermarketOrderManageActivity, or this cast throws. Its bill_code is
        // read again on each page load.
        val v = activity as SupermarketOrderManageActivity
        return if (orderType == 1 || orderType == 2) {
            if (typeId == 3) {
                ApiClient.getInstance().apiService.getRefundOrderList(
                    typeId, merchantId, v.bill_code, statusFilter(), page, 10
                )
            } else {
                ApiClient.getInstance().apiService.getRefundCanteenOrderList(
                    typeId, merchantId, v.bill_code, statusFilter(), page, 10
                )
            }
        } else {
            if (typeId == 3) {
                ApiClient.getInstance().apiService.getOrderList(
                    merchantId, v.bill_code, startOffset(), page, 10
                )
            } else {
                ApiClient.getInstance().apiService.getOrderListCanteen(
                    merchantId, v.bill_code, startOffset(), page, 10
                )
            }
        }
    }

    /**
     * Both branches yield 0, so the regular order lists always receive 0 for this argument.
     */
    private fun startOffset(): Int {
        return when (orderType) {
            3 -> 0
            else -> 0
        }
    }

    /**
     * Only the refund requests call this. For example, orderType 1 sends null and orderType 2
     * sends 2.
     */
    private fun statusFilter(): Int? {
        return when (orderType) {
            1 -> null
            2 -> 2
            else -> 0
        }
    }

    override fun onItemClick(position: Int, infoEntity: ShoppingOrderInfoBean) {
        selectedOrder = infoEntity
        // activity!! throws if the fragment is detached when the tap arrives.
        ShoppingOrderDetailsActivity.startForResultManage(
            activity!!, merchantId, hospitalId,
            if (typeId == 3) 1 else 2, infoEntity.bill_code,
            1, true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * newInstance and onViewReady must use the same keys. A missing string falls back to an
         * empty string and a missing int falls back to 0.
         */
        val typeIdKey = "type_id"
        val merchantIdKey = "merchant_id"
        val hospitalIdKey = "hospital_id"
        val typeKey = "type"

        fun newInstance(
            typeId: Int, merchant_id: String, hospital_id: String, type: Int
        ): ShoppingOrderListFragment {
            val fragment = ShoppingOrderListFragment()
            val bundle = Bundle()
            bundle.putInt(typeIdKey, typeId)
            bundle.putString(merchantIdKey, merchant_id)
            bundle.putString(hospitalIdKey, hospital_id)
            bundle.putInt(typeKey, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
