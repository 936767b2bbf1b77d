/*
 * Shows a paged list of goods that are currently on sale and lets the user tick items and take
 * them off sale in bulk. newInstance stores the arguments, and onViewReady reads them into
 * merchantId, hospitalId and from. The value of from picks the adapter variant and decides which
 * off-sale payload is built. Selection is kept in each item's isChecked flag inside
 * adapter.dataList; the select-all controls write it and the off-sale button reads it. After a
 * successful off-sale request, the list is reloaded through autoRefresh.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseUiFragment.ResponseObserver
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.patient.adapter.StockOnSaleAdapter
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOffSaleCanteenGoodsInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOffSaleCanteenInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleGoodsInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity
import com.zalratec.mtyl.mvvm.patient.ui.me.canteen.GoodsManageActivity
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_stock_on_sale.*

class StockOnSaleFragment : BaseRecyclerFragment<SpecialHelpGoodsInfoBean>() {

    private var merchantId = ""
    private var hospitalId = ""
    // Value 1 sends the off-sale request that carries stock, and value 2 sends the canteen
    // request. With any other value the list still shows, but the off-sale button sends nothing
    // even when items are ticked.
    private var from = 0

    override fun getTitle(): String = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_stock_on_sale
    }

    override fun onViewReady() {
        arguments?.also {
            merchantId = it.getString(merchantIdKey, "")
            hospitalId = it.getString(hospitalIdKey, "")
            from = it.getInt(fromKey)
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return StockOnSaleAdapter(from) as BaseRecyclerAdapter<D>
    }


    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<SpecialHelpGoodsInfoBean>>> {
        // The goods category and search name come from the host activity. StockManageActivity is
        // checked first; any other host is cast to GoodsManageActivity, and the cast throws for
        // hosts of other types. Both branches call the same endpoint with a fixed 1 and a page
        // size of 10.
        return if (activity is StockManageActivity) {
            val v =activity as StockManageActivity
            ApiClient.getInstance().apiService.getOnSaleGoodsList(
                v.type_id,hospitalId,merchantId,v.goods_name,1,page,10
            )
        } else {
            val v =activity as GoodsManageActivity
            ApiClient.getInstance().apiService.getOnSaleGoodsList(
                v.type_id,hospitalId,merchantId,v.goods_name,1,page,10
            )
        }
    }

    // Row taps trigger no action here.
    override fun onItemClick(position: Int, infoEntity: SpecialHelpGoodsInfoBean) {

    }

    override fun initData() {
        super.initData()

        cbSelectAll_stockOnSaleItem.setOnClickListener {
            // The tap has already toggled the checkbox; undo it so selectAll toggles it once.
            cbSelectAll_stockOnSaleItem.isChecked = !cbSelectAll_stockOnSaleItem.isChecked
            selectAll()
        }

        // The label has no checked state of its own, so the single flip inside selectAll is the
        // whole toggle.
        tvSelectAll_stockOnSaleItem.setOnClickListener {
            selectAll()
        }

        tvOffSale_stockOnSaleItem.setOnClickListener {
            // Collects only the ticked rows and keeps goods_code and stock for each. For example,
            // with 3 of 10 rows ticked, tempList holds 3 entries.
            val tempList = arrayListOf<GoodsOnSaleGoodsInfoEntity>()
            adapter.dataList.forEach {
                if (it.isChecked) {
                    tempList.add(
                        GoodsOnSaleGoodsInfoEntity(it.goods_code, it.stock)
                    )
                }
            }

            // When nothing is ticked, a toast asks the user to choose goods and no request is
            // made.
            if (tempList.isEmpty()) {
                DisplayUtils.showCenteredShortToast(context, "请选择商品")
                return@setOnClickListener
            }

            if (from == 1) {
                val goodsEntity = GoodsOnSaleInfoEntity(
                    tempList,
                    hospitalId,
                    merchantId,
                    UserSession.getInstance().uid,
                    UserSession.getInstance().displayName
                )

                // The request runs on the IO scheduler and its result is observed on the main
                // thread, so the toast and the refresh run on the UI thread.
                showLoading()
                ApiClient.getInstance().apiService.goodsOffSale(goodsEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<String>>() {
                        override fun onNext(t: ResponseDataBaseBean<String>) {
                            // onNext forwards to handleResult, so the base class's handling runs
                            // before the success check.
                            handleResult(t)
                        }

                        override fun handleResult(t: ResponseDataBaseBean<String>) {
                            super.handleResult(t)
                            // Only result 200 shows the success toast and reloads the list through
                            // autoRefresh. Any other result gets only the base handling.
                            if (t.result == 200) {
                                DisplayUtils.showCenteredShortToast(context, "下架成功")
                                autoRefresh()
                            }
                        }
                    })
            }

            if (from == 2) {
                // The canteen payload carries goods_code alone, so the stock values collected
                // above are not sent.
                val tempGoodsList = arrayListOf<GoodsOffSaleCanteenGoodsInfoEntity>()
                tempList.forEach {
                    tempGoodsList.add(GoodsOffSaleCanteenGoodsInfoEntity(goods_code = it.goods_code))
                }

                val goodsEntity = GoodsOffSaleCanteenInfoEntity(
                    tempGoodsList,
                    hospitalId,
                    merchantId,
                    UserSession.getInstance().uid,
                    UserSession.getInstance().displayName
                )

                showLoading()
                ApiClient.getInstance().apiService.goodsOffSaleCanteen(goodsEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<String>>() {
                        override fun onNext(t: ResponseDataBaseBean<String>) {
                            handleResult(t)

                        }

                        override fun handleResult(t: ResponseDataBaseBean<String>) {
                            super.handleResult(t)
                            if (t.result == 200) {
                                DisplayUtils.showCenteredShortToast(context, "下架成功")
                                autoRefresh()
                            }
                        }
                    })
            }
        }
    }

    // Flips the header checkbox, then copies its new state onto every loaded item. All items
    // therefore end up matching the header instead of each being inverted; for example, 2 ticked
    // rows out of 5 become 5 ticked or 0 ticked. notifyDataSetChanged then redraws every row.
    private fun selectAll() {
        cbSelectAll_stockOnSaleItem.isChecked = !cbSelectAll_stockOnSaleItem.isChecked
        adapter.dataList.forEach {
            it.isChecked = cbSelectAll_stockOnSaleItem.isChecked
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * newInstance and onViewReady share these keys. Missing values fall back to empty strings
         * and 0.
         */
        val fromKey = "from"
        val merchantIdKey = "merchant_id"
        val hospitalIdKey = "hospital_id"

        fun newInstance(merchant_id: String,hospital_id:String,from: Int): StockOnSaleFragment {
            val fragment = StockOnSaleFragment()
            val bundle = Bundle()
            bundle.putString(merchantIdKey, merchant_id)
            bundle.putString(hospitalIdKey, hospital_id)
            bundle.putInt(fromKey, from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
