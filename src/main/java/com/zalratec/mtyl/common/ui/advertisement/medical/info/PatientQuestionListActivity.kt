/*
 * Lists the signed-in user's efficacy evaluation records page by page on top of
 * BaseNewRecyclerViewActivity, which calls these overrides for its title, adapter, layout, empty
 * text and data source. Tapping a record opens PatientQuestionDetailActivity for it.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.QuestionListAdapter
import com.zalratec.mtyl.common.base.ui.BaseNewRecyclerViewActivity
import com.zalratec.mtyl.common.bean.PatientQuestionListBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppConstants
import io.reactivex.Observable

class PatientQuestionListActivity : BaseNewRecyclerViewActivity<PatientQuestionListBean>() {
    override fun setTitle(): String {
        return getString(R.string.effect_elevate)
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return QuestionListAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientQuestionListBean>>> {
        val apiClient = ApiClient.getInstance()
        val apiService = apiClient.apiService
        val userSession = UserSession.getInstance()
        // Each call asks for the page the base class currently reports from getPage(), using the
        // small page size and the uid from the current session.
        return apiService.getPatientQuestionList(userSession.uid,getPage(),AppConstants.LIST_PAGE_SIZE_SMALL)
    }

    override fun setNoDataText(): String {
        return "医生还未进行疗效评估"
    }

    /**
     * Only id and name are passed and no type is sent, so the detail screen always loads its
     * questions from the server by this id.
     */
    override fun onListClick(position: Int, infoEntity: PatientQuestionListBean) {
        val intent = Intent(context, PatientQuestionDetailActivity::class.java)
        intent.putExtra("id",infoEntity.id)
        intent.putExtra("name",infoEntity.patient_name)
        startActivity(intent)
    }

    override fun setLayout(): Int {
        return R.layout.layout_liaoxiao_evalute
    }
}
