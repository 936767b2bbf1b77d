/*
 * Lists the check reports for one hospital visit and lets the user start a transfer of all of
 * them. requestRuntimePermissions reads the arguments that newInstance packed into the hospital
 * and visit ids, event type, patient info and record type. Each onResume calls loadReports. Its
 * ReportLoadObserver keeps only reports with a nonzero pacs_status, hands them to the adapter,
 * then fetches hospital support params. TransferSupportObserver then either marks every report
 * transferred or reveals the transfer-all button, and a tap on a row opens
 * CheckReportDetailActivity with the report at that index.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.detail.PacsReportAdapter
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity2
import com.zalratec.mtyl.common.bean.HospitalSupportParamsInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.bean.CheckReportBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 检查报告
 */
class CheckReportFragment : BaseUiFragment() {

    /**
     * Filtered reports currently shown; the click listener indexes into it by row position, so it
     * must hold what the adapter was last given.
     */
    private val checkReports = ArrayList<CheckReportBean.InfoEntity>()

    /**
     * Empty list backing the adapter until the first successful load passes a new bean through
     * setReport.
     */
    private val reportBuffer = ArrayList<CheckReportBean.InfoEntity>()

    private val reportAdapter = PacsReportAdapter(CheckReportBean(200, reportBuffer))

    private lateinit var hospital_id: String
    private lateinit var visit_id: String
    private var eventType = 0
    private var patientInfo: HospitalMedicalInHospitalPatientInfoBean? = null

    private var medicalRecordType = 0

    private var loaded = false

    private lateinit var lvReport: ListView
    private lateinit var allNoData: View
    private lateinit var btnTransferAll: Button

    /**
     * Any message delivered here reloads the report list; pending messages are dropped in
     * onDestroy.
     */
    private val handler: Handler = Handler(Handler.Callback {
        loadReports()
        return@Callback true
    })

    override fun createView(savedInstanceState: Bundle?): View {
        val rootView = View.inflate(context, R.layout.layout_check_report_by_pacs, null)
        lvReport = rootView.findViewById(R.id.lvContent)
        lvReport.adapter = reportAdapter
        allNoData = rootView.findViewById(R.id.allNoData)
        btnTransferAll = rootView.findViewById(R.id.btnTransferAll)
        val emptyTextView = rootView.findViewById<TextView>(R.id.emptyTipTv)
        emptyTextView.setText(R.string.no_check_report_info)
        return rootView
    }

    override fun initData() {

        // Example: if the server returns reports with pacs_status 0, 1 and 2, checkReports holds
        // the last two, so position 0 opens the status-1 report.
        lvReport.setOnItemClickListener { _, _, position, _ ->
            CheckReportDetailActivity.startActivity(context, CheckReportDetailActivity.CHECK_REPORT_EXAMINE, checkReports[position], eventType, patientInfo, medicalRecordType)
        }
        btnTransferAll.setOnClickListener {
            showLoading()
            RetrofitManager.getInstance().apiService.uploadCheckImageInfo(CheckImageUploadInfoEntity2(hospital_id, eventType, visit_id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<Any?>>() {
                        override fun onNext(responseBaseBean: ResponseDataBaseBean<Any?>) {
                            handleResult(responseBaseBean)
                        }

                        override fun handleResult(responseBaseBean: ResponseDataBaseBean<Any?>) {
                            super.handleResult(responseBaseBean)
                            // Only a result of 200 shows the success toast; the base handleResult
                            // called first sees every result.
                            if (200 == responseBaseBean.result) {
                                DisplayUtils.showLastToast(this@CheckReportFragment.context, "一键传输成功，请稍等...")
                            }
                        }
                    })
        }
    }

    override fun onResume() {
        super.onResume()
        // 加载报告列表
        loadReports()
    }

    private fun loadReports() {
        // Hidden on every reload and shown again only when TransferSupportObserver finds a
        // transfer mode other than 2, so a button from an earlier answer does not linger.
        btnTransferAll.visibility = View.GONE
        RetrofitManager.getInstance().apiService.getCheckReports(hospital_id, visit_id,
                0, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportLoadObserver())
    }

    override fun onDestroy() {
        // Adapter disposables and queued handler messages are cleared before super, so queued
        // reloads do not run after the fragment is destroyed.
        reportAdapter.clearDisposables()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 报告列表请求Observer
     */
    inner class ReportLoadObserver : DialogObserver<CheckReportBean>() {

        override fun onNext(reportBean: CheckReportBean) {

            handleReports(reportBean)
        }

        fun handleReports(bean: CheckReportBean) {
            // A null or empty info skips the rebuild: checkReports and the adapter keep their
            // previous contents while the no-data view is shown.
            if (bean.info != null && !bean.info.isEmpty()) {
                checkReports.clear()
                @Suppress("RedundantLambdaArrow")
                bean.info.filter { t -> t.pacs_status != 0 }.forEach { checkReports.add(it) }
                // 没有已出具报告的检查信息
                if (checkReports.isEmpty()) {
                    // The adapter still gets the emptied list so earlier rows disappear behind the
                    // no-data view.
                    reportAdapter.setReport(CheckReportBean(200, checkReports))
                    allNoData.visibility = View.VISIBLE
                    btnTransferAll.visibility = View.GONE
                } else {
                    allNoData.visibility = View.GONE
                    val c = CheckReportBean(200, checkReports)
                    reportAdapter.setReport(c)
                    @Suppress("RedundantLambdaArrow")
                    c.info.filter { t -> !(handler.hasMessages(111) || t.pacs_transfer_status == 3) }.forEach { }
                    // Support params are requested only when at least one report passed the
                    // filter, so the button can appear only next to a non-empty list.
                    RetrofitManager.getInstance().apiService.getHospitalSupportParams(hospital_id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TransferSupportObserver())
                }
            } else {
                allNoData.visibility = View.VISIBLE
                btnTransferAll.visibility = View.GONE
            }
            // Reached on every path, it pairs with the showLoading in requestRuntimePermissions.
            hideLoading()
        }

        /**
         * 是否开启自动传输服务Observer
         */
        inner class TransferSupportObserver : DialogObserver<ResponseDataBaseBean<HospitalSupportParamsInfoBean>>() {
            override fun onNext(o: ResponseDataBaseBean<HospitalSupportParamsInfoBean>) {

                handleTransferSupport(o)
            }

            fun handleTransferSupport(bean: ResponseDataBaseBean<HospitalSupportParamsInfoBean>) {
                // A non-200 result changes nothing, leaving the button hidden as loadReports set
                // it.
                if (bean.result == 200) {
                    if (bean.info.getPACS_TRANS_MODE() == 2) {
                        // 自动传输服务已开启
                        reportAdapter.markAllTransferred()
                    } else {
                        // 需要手动开启报告传输功能
                        btnTransferAll.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    companion object {
        val HOSPITAL_ID = "hospital_id"
        val VISIT_ID = "visit_id"
        val eventTypeKey = "event_type"
        val patientInfoKey = "patient_info"

        /**
         * Packs all values into the argument bundle; requestRuntimePermissions reads them back
         * under the same keys.
         */
        fun newInstance(hospital_id: String, visit_id: String, eventType: Int,
                        patientInfoBean: HospitalMedicalInHospitalPatientInfoBean?,
                        medicalRecordType: Int): CheckReportFragment {
            val checkReportFragment = CheckReportFragment()
            val arguments = Bundle()
            arguments.putString(HOSPITAL_ID, hospital_id)
            arguments.putString(VISIT_ID, visit_id)
            arguments.putInt(eventTypeKey, eventType)
            // This literal key must match the one read in requestRuntimePermissions.
            arguments.putInt("medical_record_type", medicalRecordType)
            // 传入患者信息，以便之后使用在CheckReportDetailActivity
            arguments.putSerializable(patientInfoKey, patientInfoBean)
            checkReportFragment.arguments = arguments
            return checkReportFragment
        }
    }

    override fun requestRuntimePermissions() {
        // The lateinit ids are assigned here and must be set before loadReports in onResume reads
        // them.
        hospital_id = arguments!!.getString(HOSPITAL_ID, null)
        visit_id = arguments!!.getString(VISIT_ID, null)
        eventType = arguments!!.getInt(eventTypeKey)
        // If the patient-info cast throws, the catch leaves patientInfo null and medicalRecordType
        // at 0.
        try {
            // The cast accepts a null patientInfo, so medicalRecordType is still read in that case.
            patientInfo = arguments?.getSerializable(patientInfoKey) as HospitalMedicalInHospitalPatientInfoBean?
            medicalRecordType = arguments!!.getInt("medical_record_type")
        } catch (e: Exception) {
            // 接收数据为空
        }

        // The adapter gets the event type before any report is set, and the loading shown here
        // stays until handleReports finishes.
        reportAdapter.setEventType(eventType)
        showLoading()
    }

}
