/*
 * Shows the check reports of one hospital visit as a list and opens a detail screen when a row is
 * tapped. newInstance packs the visit, hospital, event type, report type, patient info and medical
 * record type into the arguments. requestRuntimePermissions reads them back and, when a visit id
 * is present, calls loadReports. The request runs on an IO thread and its result is delivered on
 * the main thread to handleReport, which fills one reused adapter and keeps the bean that the
 * click listener from initData indexes by row position.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.detail.CheckReportAdapter
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.bean.CheckReportBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckReportAllFragment : BaseUiFragment() {
    companion object {
        val hospitalIdKey = "hospital_id"
        val visitIdKey = "visit_id"
        val eventTypeKey = "event_type"
        var reportTypeKey = "report_type"
        val patientInfoKey = "patient_info"
        /**
         * The medical record type is stored under a literal key rather than a companion constant,
         * so requestRuntimePermissions must spell it the same way.
         */
        fun newInstance(hospital_id: String, visit_id: String, eventType: Int, reportType: Int, patientInfo: HospitalMedicalInHospitalPatientInfoBean?, medicalRecordType: Int): CheckReportAllFragment {
            val fragment = CheckReportAllFragment()
            val bundle = Bundle()

            bundle.putString(hospitalIdKey, hospital_id)
            bundle.putString(visitIdKey, visit_id)
            bundle.putInt(eventTypeKey, eventType)
            bundle.putInt(reportTypeKey, reportType)
            bundle.putInt("medical_record_type", medicalRecordType)
            bundle.putSerializable(patientInfoKey, patientInfo)
            fragment.arguments = bundle

            return fragment
        }
    }
    private lateinit var lvReport: ListView
    private var reportAdapter: CheckReportAdapter? = null
    /**
     * Holds the last non-empty result; the click listener reads info[position] from it, so it must
     * match what the adapter shows.
     */
    private var reportBean: CheckReportBean? = null
    private var pendingReportBean: CheckReportBean? = null
    private lateinit var allNoData: View
    private var eventType = 0
    private var reportType = 0
    private var patientInfo: HospitalMedicalInHospitalPatientInfoBean? = null
    private var medicalRecordType = 0

    override fun createView(savedInstanceState: Bundle?): View? {
        val contentView = View.inflate(context, R.layout.layout_check_report_by_all, null)
        lvReport = contentView.findViewById(R.id.lvContent)
        allNoData = contentView.findViewById(R.id.allNoData)
        val tvNoData = contentView.findViewById<TextView>(R.id.tvNoData)
        tvNoData.setText(R.string.no_check_report_info)
        return contentView
    }

    override fun requestRuntimePermissions() {
        eventType = arguments!!.getInt(eventTypeKey)
        reportType = arguments!!.getInt(reportTypeKey)
        // When no patient info was passed, the cast to a nullable type leaves patientInfo null,
        // and medicalRecordType is still read.
        try {
            // If the stored value is of another type, this cast throws, the catch takes over, and
            // medicalRecordType is never read, so it stays 0.
            patientInfo = arguments?.getSerializable(patientInfoKey) as HospitalMedicalInHospitalPatientInfoBean?
            medicalRecordType = arguments!!.getInt("medical_record_type")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hospitalId = arguments?.getString(hospitalIdKey)
        visitId = arguments?.getString(visitIdKey)
        // With no visit id no request is made, and the no-data view is never switched on.
        visitId?.let {
            loadReports(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private var visitId: String? = ""
    private var hospitalId: String? = ""


    /**
     * hospitalId comes from the field, so requestRuntimePermissions must have set it first; it may
     * be null and is passed on unchanged.
     */
    fun loadReports(visit_id: String) {
        showLoading()
        RetrofitManager.getInstance().apiService.getCheckReports(hospitalId, visit_id, this.reportType, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckReportAllObserver())
    }

    inner class CheckReportAllObserver : DialogObserver<CheckReportBean>() {
        override fun onNext(bean: CheckReportBean) {
            handleReport(bean)
        }
    }

    /**
     * If info is null or empty, only the no-data view is shown: reportBean and the adapter keep
     * the previous result. hideLoading runs in both branches, and the lateinit views from
     * createView must already exist.
     */
    private fun handleReport(bean: CheckReportBean) {
        if (bean.info != null && bean.info.size != 0) {
            allNoData.visibility = View.GONE
            reportBean = bean
            // The adapter is built and attached once; the first bean goes to both the constructor
            // and setReport, and later beans only to setReport.
            if (reportAdapter == null) {
                reportAdapter = CheckReportAdapter(context, bean)
                lvReport.adapter = reportAdapter
            }
            reportAdapter!!.setReport(bean)
        } else {
            allNoData.visibility = View.VISIBLE
        }
        hideLoading()
    }

    override fun initData() {
        lvReport.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            if (reportBean!!.info != null && reportBean!!.info.size != 0) {
                // An absent report type reads as 0 from the Bundle and opens the examine detail; 1
                // opens checkout; any other value, for example 2, makes the tap do nothing.
                if (reportType == 0) {
                    CheckReportDetailActivity.startActivity(context, CheckReportDetailActivity.CHECK_REPORT_EXAMINE, reportBean!!.info[position], eventType, patientInfo, medicalRecordType)
                } else if (reportType == 1) {
                    CheckReportDetailActivity.startActivity(context, CheckReportDetailActivity.CHECK_REPORT_CHECKOUT, reportBean!!.info[position], eventType, patientInfo, medicalRecordType)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
