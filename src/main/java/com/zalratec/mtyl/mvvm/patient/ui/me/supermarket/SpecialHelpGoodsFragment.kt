/*
 * Shows a paged list of special-help goods for one merchant and hospital. newInstance packs both
 * ids into the arguments Bundle, and onViewReady copies them into fields. Those fields then feed
 * both StockOffSaleAdapter and the list request, which also takes the category and name filters
 * from the host StockManageActivity.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.content.Intent
import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.mvvm.patient.adapter.StockOffSaleAdapter
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean

import io.reactivex.Observable

class SpecialHelpGoodsFragment : BaseListFragment<SpecialHelpGoodsInfoBean>() {

    companion object {

        private const val MERCHANT_ID_KEY = "merchant_id"
        private const val HOSPITAL_ID_KEY = "hospital_id"

        fun getMerchantIdKey(): String {
            return MERCHANT_ID_KEY
        }

        fun getHospitalIdKey(): String {
            return HOSPITAL_ID_KEY
        }

        fun newInstance(merchant_id: String, hospital_id: String): SpecialHelpGoodsFragment {
            val fragment = SpecialHelpGoodsFragment();
            val args = Bundle();
            args.putString(getMerchantIdKey(), merchant_id);
            args.putString(getHospitalIdKey(), hospital_id)
            fragment.arguments = args;
            return fragment;
        }

    }

    /**
     * Both ids stay empty until onViewReady reads the arguments, so an adapter or request built
     * before that gets empty ids.
     */
    private var merchantId = ""
    private var hospitalId = ""

    override fun onViewReady() {
        val args = arguments
        args?.let {
            // A missing key falls back to an empty string rather than null, so the fields stay
            // non-null.
            merchantId = it.getString(getMerchantIdKey(), "")
            hospitalId = it.getString(getHospitalIdKey(), "")
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        // The hospital id goes first here, the reverse of newInstance's order. The unchecked cast
        // lets this one adapter satisfy the generic D.
        return StockOffSaleAdapter(hospitalId, merchantId, this) as BaseRecyclerAdapter<D>;
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<SpecialHelpGoodsInfoBean>>> {
        // The cast ties this fragment to StockManageActivity, and any other host throws
        // ClassCastException here.
        val activity = activity as StockManageActivity
        // Requests the current page at 10 items per page, with a fixed 0 between the name filter
        // and the page.
        return RetrofitManager.getInstance().apiService.getSpecialHelpGoodsList(
            activity.type_id,
            hospitalId,
            merchantId,
            activity.goods_name,
            0,
            page,
            10
        );
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemClick(position: Int, infoEntity: SpecialHelpGoodsInfoBean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_net_error_and_no_data_and_recyclerview_all
    }

    override fun getTitle(): String {
        return ""
    }

}
