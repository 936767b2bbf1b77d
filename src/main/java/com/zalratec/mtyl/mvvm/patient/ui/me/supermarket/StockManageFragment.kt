/*
 * Shows a paged stock list for one merchant and hospital, with a button that opens
 * StockAddGoodsActivity. newInstance stores the two ids and an integer type in the arguments
 * Bundle, and onViewReady copies them into fields. Those fields feed SupermarketStockAdapter, the
 * list request and the add button. The name and category filters come from the host, which may be
 * a StockManageActivity or a GoodsManageActivity.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.mvvm.patient.adapter.SupermarketStockAdapter
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.me.canteen.GoodsManageActivity

import io.reactivex.Observable

class StockManageFragment : BaseListFragment<SupermarketStockInfoBean>() {

    companion object {

        private const val MERCHANT_ID_KEY = "merchant_id"
        private const val HOSPITAL_ID_KEY = "hospital_id"
        private const val FROM_KEY = "from";

        fun getMerchantIdKey(): String {
            return MERCHANT_ID_KEY
        }

        fun getHospitalIdKey(): String {
            return HOSPITAL_ID_KEY
        }

        fun getFromKey(): String {
            return FROM_KEY
        }

        /**
         * type is stored as an Int and later passed unchanged to both the adapter and
         * StockAddGoodsActivity.startAdd.
         */
        fun newInstance(merchant_id: String, hospital_id: String, type: Int): StockManageFragment {
            val fragment = StockManageFragment();
            val args = Bundle();
            args.putString(getMerchantIdKey(), merchant_id);
            args.putString(getHospitalIdKey(), hospital_id);
            // The type goes in under StockOnSaleFragment's key, not a key of this class, so
            // onViewReady must read it back with that same key.
            args.putInt(StockOnSaleFragment.fromKey, type);
            fragment.arguments = args;
            return fragment;
        }

    }

    /**
     * Stays 0 when the arguments carry no type, because getInt without a default returns 0.
     */
    private var type = 0
    private var merchantId = ""
    private var hospitalId = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_stock_manage;
    }

    override fun getTitle(): String {
        return "";
    }

    override fun onViewReady() {
        val args = arguments
        args?.let {
            // Missing ids become empty strings, so the adapter, request and add button never
            // receive null.
            merchantId = it.getString(getMerchantIdKey(), "");
            hospitalId = it.getString(getHospitalIdKey(), "");
            type = it.getInt(StockOnSaleFragment.fromKey)
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        // Unlike the ids-only adapter in the special-help list, this one also receives type. The
        // unchecked cast lets it satisfy the generic D.
        return SupermarketStockAdapter(hospitalId, merchantId, this, type) as BaseRecyclerAdapter<D>;
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<SupermarketStockInfoBean>>> {
        // Both branches send the same request and differ only in which host class supplies
        // goods_name and type_id. A host that is neither class throws ClassCastException in the
        // else branch.
        return (if (activity is StockManageActivity) {
            val activity = activity as StockManageActivity;
            // Argument order is the ids, then the name filter, then the category, then the page at
            // 10 items per page.
            RetrofitManager.getInstance().apiService.getStockList(
                hospitalId, merchantId,
                activity.goods_name, activity.type_id, page, 10
            );
        } else {
            val activity = activity as GoodsManageActivity;
            RetrofitManager.getInstance().apiService.getStockList(
                hospitalId, merchantId,
                activity.goods_name, activity.type_id, page, 10
            );
        });
    }

    override fun initData() {
        super.initData()
        // The button is looked up on every initData call, so the layout must contain
        // tvAddGoods_stockManage or this throws.
        requireView().findViewById<TextView>(R.id.tvAddGoods_stockManage).setOnClickListener {
            // Passes the same ids and type this fragment was created with, so the add screen opens
            // for the same merchant, hospital and type.
            StockAddGoodsActivity.startAdd(mContext, merchantId, hospitalId, type)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemClick(position: Int, infoEntity: SupermarketStockInfoBean) {

    }

}
