/*
 * Lists the daily registration records of one patient, received under the "data" extra, and loads
 * them from the server in pages through setObservable. The list can be filtered by a start date
 * and an end date. The two date fields show today's date, but the filter values stay null until
 * the query button copies the displayed text into them and refreshes. Adding a record opens the
 * commit screen for result, and a RESULT_OK return triggers another refresh. onSetDataComplete
 * then decides whether the empty view is visible.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.PatientDayInfoAdapter
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.Observable
import java.util.Calendar

/**
 * 记录登记信息列表
 */
class PatientQueryDayInfoActivity:BaseRecyclerViewActivity<PatientQueryDayInfoBean>() {

    /**
     * Assigned from the "data" extra in requestRuntimePermissions. setObservable reads its uid and
     * id, so no request can be built before that assignment.
     */
    private lateinit var info:PatientByPlagueInfoBean

    private val requestCodeAddPatient = 1

    /**
     * Null until the query button is pressed, so earlier requests pass null for both dates. After
     * that it holds the yyyy-MM-dd text of the start field.
     */
    private var start_date:String? = null

    private var end_date:String? = null

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // The cast is unchecked; the base class chooses the element type D.
        return PatientDayInfoAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientQueryDayInfoBean>>> {
       // Each request asks for a page of 10 records starting at pageIndex.
       return RetrofitManager.getInstance().apiService.getPatientDayInfoList(info.uid.toString(),
           info.id.toString(),start_date,end_date,null, pageIndex,10)
    }

    override fun requestRuntimePermissions() {
        // Assigned before the base call, so info is already set if that call leads to
        // setObservable.
        info = intent.getSerializableExtra("data") as PatientByPlagueInfoBean
        super.requestRuntimePermissions()
        // These only set the displayed text; start_date and end_date are not touched here.
        findViewById<TextView>(R.id.tvStartDate_queryDayInfo).text = DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvEndDate_queryDayInfo).text = DateUtils2.formatNow("yyyy-MM-dd")

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvStartDate_queryDayInfo).setOnClickListener{
            showDatePicker(findViewById<TextView>(R.id.tvStartDate_queryDayInfo))
        }
        findViewById<TextView>(R.id.tvEndDate_queryDayInfo).setOnClickListener{
            showDatePicker(findViewById<TextView>(R.id.tvEndDate_queryDayInfo))
        }
        findViewById<TextView>(R.id.tvQuery_queryDayInfo).setOnClickListener {
            // Copying the field text here is what applies the date filter. Picking a date in the
            // dialog alone does not change the next request.
            start_date = findViewById<TextView>(R.id.tvStartDate_queryDayInfo).text.toString()
            end_date = findViewById<TextView>(R.id.tvEndDate_queryDayInfo).text.toString()
            showLoading()
            onRefresh()
        }
        // 绑定添加记录动作
        findViewById<TextView>(R.id.tvAddPatient_patientListByPlague).setOnClickListener {
            // The patient is passed on so the new record is tied to it, and requestCodeAddPatient
            // routes the result back to a refresh.
            PatientCommitDayInfoActivity.startForResult(this,info,requestCodeAddPatient)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed commits return here without refreshing.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        when(requestCode){
            requestCodeAddPatient -> onRefresh()
        }
    }

    override fun onSetDataComplete() {
        // When sex2 is 1 the empty view is always hidden. Otherwise it is hidden while data is
        // present and shown again when the list is empty.
        if (UserSession.getInstance().sex2 == 1){
            findViewById<ConstraintLayout>(R.id.clPatientNo_patientListByPlague).visibility = View.GONE
        }else{
            if (adapter.dataList.isNotEmpty()){
                findViewById<ConstraintLayout>(R.id.clPatientNo_patientListByPlague).visibility = View.GONE
            }else{
                findViewById<ConstraintLayout>(R.id.clPatientNo_patientListByPlague).visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker(dateView: TextView) {
        // The dialog opens on today's date, not on the date already shown in the field.
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(
            mContext, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                var dayShow = if (day < 10) "0$day" else day.toString() + ""
                // The picker's month is zero-based, so month 2 with day 5 gives 03 and 05, and the
                // field reads year-03-05, matching the yyyy-MM-dd format of the initial text.
                val monthShow = month + 1
                val monthShow2 = if (monthShow < 10) "0$monthShow" else "$monthShow"
                dateView.text = "$year-$monthShow2-$dayShow"
            }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
        )
        // The dialog can be dismissed by back or by an outside touch, and then the field keeps its
        // previous text.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    override fun onListClick(position: Int, infoEntityRecord: PatientQueryDayInfoBean) {
    }

    override fun setLayout(): Int {
        return R.layout.activity_patient_query_day_info
    }

    override fun setTitle(): String {
        return "每日登记信息记录"
    }
}
