/*
 * Lists the check reports of one hospital visit by fetching two kinds of report at once and
 * showing them as one list. newInstance packs the ids, event type, record type and optional
 * patient info into the arguments. requestRuntimePermissions reads the two types and shows
 * loading, and each onResume calls loadReports. The zipped result reaches CheckReportObserver,
 * which fills the ListView or shows the empty view. reportBean and reportBean2 are shared between
 * the zip function and the click listener, which uses them to choose CHECK_REPORT_EXAMINE or
 * CHECK_REPORT_CHECKOUT for a row.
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * 检查报告列表
 */
class CheckReportListFragment : BaseUiFragment() {
    companion object CheckReportFactory {
        val hospitalIdKey = "hospital_id"
        val visitIdKey = "visit_id"
        val eventTypeKey = "event_type"
        val patientInfoKey: String = "patient_info"

        fun newInstance(
            hospital_id: String,
            visit_id: String,
            eventType: Int,
            patientInfo: HospitalMedicalInHospitalPatientInfoBean?,
            medicalRecordType: Int
        ): CheckReportListFragment {
            return CheckReportListFragment().apply {
                arguments = Bundle().apply {
                    putString(hospitalIdKey, hospital_id)
                    putString(visitIdKey, visit_id)
                    putInt(eventTypeKey, eventType)
                    // This key is a literal, not a companion constant, so it must stay spelled the
                    // same as the read in requestRuntimePermissions.
                    putInt("medical_record_type", medicalRecordType)
                    putSerializable(patientInfoKey, patientInfo)
                }
            }
        }
    }

    private var eventType: Int = 0
    private lateinit var lvReport: ListView
    private lateinit var allNoData: View
    private var patientInfo: HospitalMedicalInHospitalPatientInfoBean? = null
    private var medicalRecordType: Int = 0

    override fun createView(savedInstanceState: Bundle?): View? {
        val view = View.inflate(mContext, R.layout.layout_check_report_by_all, null)
        lvReport = view.findViewById(R.id.lvContent)
        allNoData = view.findViewById(R.id.allNoData)
        view.findViewById<TextView>(R.id.tvNoData).setText(R.string.no_check_report_info)
        return view
    }

    override fun requestRuntimePermissions() {
        // arguments!! throws when the fragment has no Bundle, and this read sits outside the try.
        // Inside the try, a failure leaves any field not yet set at null or 0. Loading stays
        // visible until showReports calls hideLoading.
        eventType = arguments!!.getInt(eventTypeKey)
        try {
            // A null patientInfo is kept as null, and medicalRecordType is still read.
            patientInfo = arguments?.getSerializable(patientInfoKey) as? HospitalMedicalInHospitalPatientInfoBean
            medicalRecordType = arguments!!.getInt("medical_record_type")
        } catch (e: Exception) {
        }
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen fetches both lists again and
        // replaces the adapter.
        loadReports()
    }

    private var reportBean: CheckReportBean? = null
    private var reportBean2: CheckReportBean? = null

    // 同时请求两类检查报告，并合并为一个列表
    fun loadReports() {
        val hospitalId = arguments?.getString(hospitalIdKey)
        val visitId = arguments?.getString(visitIdKey)
        val apiService = RetrofitManager.getInstance().apiService
        // The third argument, 0 or 1, picks the report kind, and this order decides which rows
        // come first. zip emits once after both responses arrive, and an error from either one
        // ends the load.
        val xjObservable = apiService.getCheckReport(hospitalId, visitId, 0, eventType)
        val yjObservable =
            apiService.getCheckReport(hospitalId, visitId, 1, eventType)
        Observable.zip(xjObservable, yjObservable,
            BiFunction<CheckReportBean, CheckReportBean, CheckReportBean> { checkReportBean, checkReportBean2 ->
                reportBean = checkReportBean
                reportBean2 = checkReportBean2
                when {
                    // If both info lists are null this branch is taken, and the shown bean has no
                    // rows, so the empty view appears.
                    checkReportBean.info == null -> {
                        // Example: the first info is null and the second has 4 items, so both
                        // fields point to the second bean. The click split gives 4 - 4 = 0, and
                        // every row opens CHECK_REPORT_CHECKOUT.
                        reportBean = checkReportBean2
                        checkReportBean2
                    }
                    // With only the second info null, reportBean2.info?.size ?: 0 gives 0 in the
                    // click split, so every row opens CHECK_REPORT_EXAMINE.
                    checkReportBean2.info == null -> checkReportBean
                    else -> {
                        // addAll changes the first response's own list, so reportBean.info then
                        // holds both kinds while reportBean2.info keeps only the second.
                        checkReportBean.info.addAll(checkReportBean2.info)
                        return@BiFunction checkReportBean
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckReportObserver())
    }

    override fun initData() {
        // Set once. The listener reads reportBean and reportBean2 at click time, so it follows the
        // most recent load.
        lvReport.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (reportBean!!.info != null && reportBean!!.info.size != 0) {
                    // Items from the first request come first. Example: 3 from the first and 2
                    // from the second give 5 merged; positions 0..2 open type 0 and 3..4 open type
                    // 1. This split relies on reportBean holding the list that is shown.
                    if (position < reportBean!!.info.size - (reportBean2!!.info?.size ?: 0)) {
                        CheckReportDetailActivity.startActivity(
                            mContext,
                            CheckReportDetailActivity.CHECK_REPORT_EXAMINE,
                            reportBean!!.info[position],
                            eventType,
                            patientInfo,
                            medicalRecordType
                        )
                    } else {
                        CheckReportDetailActivity.startActivity(
                            mContext,
                            CheckReportDetailActivity.CHECK_REPORT_CHECKOUT,
                            reportBean!!.info[position],
                            eventType,
                            patientInfo,
                            medicalRecordType
                        )
                    }
                }
            }
    }

    inner class CheckReportObserver() : DialogObserver<Any>() {
        override fun onNext(t: Any) {
            // zip emits the CheckReportBean built by the merge function, which this cast expects.
            showReports(t as CheckReportBean)
        }

        fun showReports(checkReportBean: CheckReportBean) {
            if (checkReportBean.info != null && checkReportBean.info.size != 0) {
                allNoData.visibility = View.GONE
                // A new adapter is built on each load instead of updating the old one.
                lvReport.adapter = CheckReportAdapter(mContext, checkReportBean)
            } else {
                allNoData.visibility = View.VISIBLE
            }
            hideLoading()
        }
    }
}
