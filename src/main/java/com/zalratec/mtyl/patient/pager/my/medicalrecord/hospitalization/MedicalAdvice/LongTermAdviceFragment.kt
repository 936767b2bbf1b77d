/*
 * Shows a paged list of long-term medical advice for one hospital stay, requested through
 * getMedicalAdvice with type 1 and drawn by LongTermAdviceAdapter. newInstance puts the hospital
 * and visit ids into the fragment arguments. onViewReady copies them into fields and sets the
 * empty-list text, and createObservable sends those fields with the base class's page number.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.MedicalAdvice

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.LongTermAdviceAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_net_error_and_no_data_and_recyclerview_loadmore.*

/**
 * 长期医嘱
 */
class LongTermAdviceFragment : BaseRecyclerFragment<MedicalAdviceBean.InfoEntity>() {
    companion object LongTermAdviceFactory {

        /**
         * Both ids go into the argument Bundle under hospital_id and visit_id, the keys
         * onViewReady reads back, so they are restored with the arguments when the system
         * recreates the fragment.
         */
        fun newInstance(hospital_id: String, visit_id: String): LongTermAdviceFragment {
            val fragment = LongTermAdviceFragment()
            val bundle = Bundle()
            bundle.putString("hospital_id", hospital_id)
            bundle.putString("visit_id", visit_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.layout_net_error_and_no_data_and_recyclerview_loadmore

    override fun getTitle() = ""

    private var hospitalId: String? = null
    private var visitId: String? = null

    override fun onViewReady() {
        super.onViewReady()
        // A missing argument leaves the field null rather than failing. createObservable reads
        // these fields, so a request made before this step sends null ids.
        hospitalId = arguments?.getString("hospital_id")
        visitId = arguments?.getString("visit_id")
        tvNoData.setText(R.string.no_long_time_doctor_advice)
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return LongTermAdviceAdapter() as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<MedicalAdviceBean.InfoEntity>>> {
        // Type 1 selects long-term advice; page is supplied by the base class and each page
        // holds 20 items.
        return RetrofitManager.getInstance().apiService.getMedicalAdvice(hospitalId, visitId, 1, page, 20)
    }

    override fun onItemClick(position: Int, infoEntity: MedicalAdviceBean.InfoEntity) {

    }
}
