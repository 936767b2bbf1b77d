/*
 * Shows a paged list of help stores and opens the goods screen for the tapped store. The launching
 * intent carries a source type and a hospital id. The source type picks the title and is passed to
 * both the list request and the goods screen. The hospital id only filters the request. setTitle
 * and setObservable read the fields that setSomething fills, so they see the intent values only
 * once setSomething has run.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.content.Context
import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.mvvm.patient.adapter.HelpStoreAdapter
import com.zalratec.mtyl.mvvm.patient.bean.HelpStoreInfoBean
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpGoodsActivity
import io.reactivex.Observable

class HelpStoreListActivity : BaseRecyclerViewActivity<HelpStoreInfoBean>() {

    companion object {
        val hospitalIdKey = "hospital_id"
        val fromKey = "from"

        /**
         * Both extras go under the companion keys, which setSomething reads back; the source type
         * is stored as an Int, so getIntExtra falls back to 0 when it is absent.
         */
        fun start(context: Context, hospitalId: String, sourceType: Int) {
            val intent = Intent(context, HelpStoreListActivity::class.java)
            intent.putExtra(hospitalIdKey, hospitalId)
            intent.putExtra(fromKey, sourceType)
            context.startActivity(intent)
        }
    }

    private var sourceType = 0

    private var hospitalId: String = ""

    override fun setSomething() {
        sourceType = intent.getIntExtra(fromKey, 0)
        hospitalId = intent.getStringExtra(hospitalIdKey)
    }

    /**
     * For example, source type 1 gives the supermarket-shopping title, 2 gives the proxy-meal
     * title, and 0 or any other value gives an empty title.
     */
    override fun setTitle() = if (sourceType == 1) getString(R.string.supermarket_shopping) else if (sourceType == 2) getString(R.string.proxy_meal) else ""

    /**
     * The base class asks for an adapter of any element type D, while HelpStoreAdapter is built
     * for HelpStoreInfoBean, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> = HelpStoreAdapter() as BaseRecyclerAdapter<D>

    override fun setLayout() = R.layout.layout_base_recyclerview_loadmore

    /**
     * Each call requests the page given by the inherited pageIndex, 10 items at a time, filtered
     * by source type and hospital.
     */
    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>> = RetrofitManager.getInstance().apiService.getHelpStoreList(sourceType, hospitalId, pageIndex, 10)

    override fun onListClick(position: Int, infoEntityRecord: HelpStoreInfoBean) {
        // The same source type is passed on, so the goods screen stays in the same mode as this
        // list.
        SpecialHelpGoodsActivity.start(mContext, infoEntityRecord, sourceType)
    }

}
