/*
 * Shows a question list built on BaseRecyclerViewActivity2, rendered by QuestionDetailAdapter. The
 * base class pulls its title, layout and data source from the overrides here. Tapping any row
 * opens H5Activity without extras.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseListRecyclerAdapter
import com.zalratec.mtyl.common.adapter.QuestionDetailAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity2
import com.zalratec.mtyl.common.bean.QuestionBean
import com.zalratec.mtyl.common.bean.QuestionItemBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import io.reactivex.Observable

class PatientQuestionDetailActivity2 : BaseRecyclerViewActivity2<QuestionItemBean>() {
    override fun setTitle(): String {
        return getString(R.string.effect_elevate)
    }

    override fun <D> setAdapter(): BaseListRecyclerAdapter<D> {
        // The base class picks D, so the concrete adapter is returned through an unchecked cast.
        return QuestionDetailAdapter() as BaseListRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<QuestionBean>> {
        val apiClient = ApiClient.getInstance()
        // The detail request always uses id 1, whatever screen started this one.
        return apiClient.apiService.getPatientQuestionDetail(1)
    }

    override fun onListClick(position: Int, infoEntity: QuestionItemBean) {
        startActivity(Intent(context,H5Activity::class.java))
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_all
    }

}
