/*
 * Pages a list of shop orders filtered by type, merchant, hospital and status, values that
 * newInstance stores in the fragment arguments. onViewReady copies the arguments into fields, and
 * createAdapter, createObservable and onItemClick read those fields, so they must be set before
 * those methods run. A click remembers the order and opens the details activity for its bill code.
 * A view lookup cache is kept by id and emptied when the view is destroyed.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingOrderAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

/**
 * 订单列表
 * */
class ShoppingOrderListFragment : BaseRecyclerFragment<ShoppingOrderInfoBean>() {

    /**
     * Written on each item click; nothing shown here reads it back.
     */
    private var selectedOrder: ShoppingOrderInfoBean? = null

    private var typeId: Int = 0
    private var merchantId: String = ""
    private var hospitalId: String = ""
    private var orderStatus: Int = 0

    private var viewCache = HashMap<Int, View>()

    override fun getTitle(): String = ""

    override fun getLayoutId(): Int = R.layout.layout_net_error_and_no_data_and_recyclerview_all

    override fun onViewReady() {
        arguments?.let {
            typeId = it.getInt(typeIdKey)
            // The "" default keeps a missing key from giving null, so the ids are sent as empty
            // strings.
            merchantId = it.getString(MERCHANT_ID, "")
            hospitalId = it.getString(HOSPITAL_ID, "")
            orderStatus = it.getInt(orderStatusKey)
        }
    }

    /**
     * typeId 3 gives the adapter mode 1 and every other type gives 2; the unchecked cast fits the
     * base class's generic signature.
     */
    override fun <D> createAdapter() = ShoppingOrderAdapter(orderStatus, if (typeId == 3) 1 else 2) as BaseRecyclerAdapter<D>

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> {
        // typeId 4 loads the canteen orders and all other types the supermarket orders, with the same parameters and a
        // page size of 10.
        return if (typeId == 4)
            // page comes from the base class and advances its paging; both endpoints take the same
            // argument order.
            RetrofitManager.getInstance().apiService.getCanteenShoppingOrderList(typeId, hospitalId, merchantId, orderStatus, UserSession.getInstance().getUid(), page, 10)
        else RetrofitManager.getInstance().apiService.getShoppingOrderList(typeId, hospitalId, merchantId, orderStatus, UserSession.getInstance().getUid(), page, 10)
    }

    override fun onItemClick(position: Int, infoEntity: ShoppingOrderInfoBean) {
        selectedOrder = infoEntity
        // The same typeId 3 → 1, else 2 mapping is passed to the details screen; activity!! throws
        // if the fragment is detached.
        ShoppingOrderDetailsActivity.startForResult(activity!!, merchantId, hospitalId, if (typeId == 3) 1 else 2, infoEntity.bill_code, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to the base; no result is acted on here.
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        /**
         * For example newInstance(4, "m1", "h1", 2) makes a fragment that loads canteen orders of
         * status 2 for merchant m1.
         */
        fun newInstance(type: Int, merchant_id: String, hospital_id: String, status: Int): ShoppingOrderListFragment {
            val fragment = ShoppingOrderListFragment()
            val bundle = Bundle()
            bundle.putInt(typeIdKey, type)
            bundle.putString(MERCHANT_ID, merchant_id)
            bundle.putString(HOSPITAL_ID, hospital_id)
            bundle.putInt(orderStatusKey, status)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These keys are shared by newInstance and onViewReady, so both must use the same ones.
         */
        val typeIdKey = "type_id"
        val MERCHANT_ID = "merchant_id"
        val HOSPITAL_ID = "hospital_id"
        val orderStatusKey = "order_status"
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // When the view is gone or the id is missing, the non-local return gives null without
            // caching it, so the next call looks again.
            this.view?.findViewById(id) ?: return null
        }
    }
}
