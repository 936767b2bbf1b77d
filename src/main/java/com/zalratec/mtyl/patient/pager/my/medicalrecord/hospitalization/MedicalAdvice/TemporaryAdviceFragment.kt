/*
 * Shows a paged list of temporary medical advice for one hospital stay, fetched through
 * getMedicalAdvice with type 2 and drawn by TemporaryAdviceAdapter. The ids travel from
 * newInstance through the fragment arguments into hospitalId and visitId during onViewReady.
 * createObservable sends those fields with each page request.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.MedicalAdvice

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.TemporaryAdviceAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_net_error_and_no_data_and_recyclerview_loadmore.*

/**
 * 临时医嘱
 */
class TemporaryAdviceFragment : BaseRecyclerFragment<MedicalAdviceBean.InfoEntity>() {

    companion object TemporaryAdviceFactory {
        fun newInstance(hospital_id: String, visit_id: String): TemporaryAdviceFragment {
            val fragment = TemporaryAdviceFragment()
            val bundle = Bundle()
            // These keys must match the reads in onViewReady exactly; a mismatch leaves the fields
            // null without any error.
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

    // Both fields start null and are filled only here, so a page request made before this method
    // runs sends null ids.
    override fun onViewReady() {
        super.onViewReady()
        hospitalId = arguments?.getString("hospital_id")
        visitId = arguments?.getString("visit_id")
        // Only the empty-list message differs from the long-term screen, naming the temporary
        // kind.
        tvNoData.setText(R.string.no_temporary_doctor_advice)
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return TemporaryAdviceAdapter() as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<MedicalAdviceBean.InfoEntity>>> {
        // Type 2 selects temporary advice; everything else matches LongTermAdviceFragment, with 20
        // items per page starting at page.
        return RetrofitManager.getInstance().apiService.getMedicalAdvice(hospitalId, visitId, 2, page, 20)
    }

    override fun onItemClick(position: Int, infoEntity: MedicalAdviceBean.InfoEntity) {

    }
}
