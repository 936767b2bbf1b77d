/*
 * Lists the payment records for a patient at a hospital and opens a row's details when it is
 * tapped. The arguments are packed by newInstance and read in onViewReady with
 * OutpatientPaymentNoFragment's keys, which have the same string values. The records are fetched
 * by patientInfo.id rather than the bound card id. When the fragment is shown again after being
 * hidden, the list reloads through onRefresh.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.OutpatientPaymentRecordAdapter
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import io.reactivex.Observable

/**
 * 门诊缴费-缴费记录
 */
class OutpatientPaymentRecordFragment : BaseRecyclerFragment<OutpatientPaymentInfoBean>() {
    private lateinit var hospitalInfo: HospitalBean.InfoEntity
    private lateinit var patientInfo: PatientListBean.InfoEntity
    private lateinit var bindMedical: MedicalCardIsBindInfoBean

    override fun onResume() {
        super.onResume()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Post-increment: on the first show the check compares 0, so there is no refresh, and
        // refreshCount becomes 1. Every later show refreshes. Because && short-circuits, hiding
        // the fragment never increments the counter.
        if (!hidden && refreshCount++ != 0) {
            // 第一次显示Fragment时不刷新，之后每次都刷新
            onRefresh()
        }
    }

    companion object {
        /**
         * These values match OutpatientPaymentNoFragment's keys, and onViewReady reads with those
         * keys. Changing either set alone breaks the lookup.
         */
        val hospitalInfoKey: String = "hospital_info"
        val patientInfoKey: String = "patient_info"
        val bindMedicalKey: String = "bind_medical"

        fun newInstance(
            hospital_info: HospitalBean.InfoEntity,
            patient_info: PatientListBean.InfoEntity,
            bind_medical: MedicalCardIsBindInfoBean
        ): OutpatientPaymentRecordFragment {
            val fragment = OutpatientPaymentRecordFragment()
            val args = Bundle()
            args.putSerializable(
                OutpatientPaymentRecordFragment.hospitalInfoKey,
                hospital_info
            )
            args.putSerializable(
                OutpatientPaymentRecordFragment.patientInfoKey,
                patient_info
            )
            args.putSerializable(
                OutpatientPaymentRecordFragment.bindMedicalKey,
                bind_medical
            )
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_net_error_and_no_data_and_recyclerview_refresh
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * This counts only the times the fragment became visible. onHiddenChanged is the only place
     * that reads or changes it.
     */
    private var refreshCount = 0

    override fun onViewReady() {
        hospitalInfo = arguments
            ?.getSerializable(OutpatientPaymentNoFragment.hospitalInfoKey) as HospitalBean.InfoEntity
        patientInfo = arguments?.getSerializable(OutpatientPaymentNoFragment.patientInfoKey) as PatientListBean.InfoEntity
        bindMedical = arguments?.getSerializable(OutpatientPaymentNoFragment.bindMedicalKey) as MedicalCardIsBindInfoBean
    }

    /**
     * This screen always uses the single-mode adapter, so there is no grouping here.
     */
    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return OutpatientPaymentRecordAdapter() as BaseRecyclerAdapter<D>
    }

    /**
     * The query uses patientInfo.id where the pending list uses bindMedical.patient_bind_id.
     */
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<OutpatientPaymentInfoBean>>> {
        return RetrofitManager.getInstance().apiService
            .getOutpatientPaymentRecords(
                UserSession.getInstance().uid,
                patientInfo.id,
                hospitalInfo.hospital_id
            )
    }

    /**
     * The record is opened in the same details screen that the pending list uses, with the same
     * "data" extra key.
     */
    override fun onItemClick(position: Int, infoEntity: OutpatientPaymentInfoBean) {
        val intent = Intent(mContext, OutpatientPaymentRecordDetailsActivity::class.java)
        intent.putExtra("data", infoEntity)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
