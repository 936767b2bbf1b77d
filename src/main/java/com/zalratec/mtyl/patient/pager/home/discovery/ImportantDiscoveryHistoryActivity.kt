/*
 * Shows a paged list of PatientRecommendInfoBean records for the signed-in user, titled 历史. The
 * base list activity supplies pageIndex and calls setObservable for each page, and
 * ArticleHistoryAdapter renders the rows; tapping a row does nothing.
 */
package com.zalratec.mtyl.patient.pager.home.discovery

import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.ArticleHistoryAdapter
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean

import io.reactivex.Observable

/**
 * 重大发现历史列表
 */
class ImportantDiscoveryHistoryActivity : BaseRecyclerViewActivity<PatientRecommendInfoBean>() {

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return ArticleHistoryAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientRecommendInfoBean>>> {
        // Each request asks for 10 items of page pageIndex for the session's uid.
        return ApiClient.getInstance().apiService.getPatientRecommendList(UserSession.getInstance().uid,pageIndex,10)
    }

    override fun onListClick(position: Int, infoEntityRecord: PatientRecommendInfoBean) {

    }

    override fun setTitle(): String {
        return "历史"
    }
}
