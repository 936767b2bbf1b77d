/*
 * Shows outpatient visit counts for the session user over a start-to-end date range and lists them
 * in a RecyclerView. Both dates start at today in yyyy-MM-dd form; loadData then fetches the rows
 * on the io scheduler and delivers them on the main thread. StatisticsCountObserver hides or shows
 * the no-data and network-error views and puts a locally summed 合计 row first before handing the
 * list to the adapter. The date pickers change only the date labels, so a new request runs only
 * from the query button or the network-error view.
 */
package com.zalratec.mtyl.doctor.ui.statistics

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.StatisticsOutPatientCountAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientCountInfoBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_statistics_out_patient_count.*
import org.jetbrains.anko.toast
import java.util.Calendar

class StatisticsOutPatientCountActivity : BaseSwipeActivity() {

    /**
     * Set in requestRuntimePermissions, so loadData and the observer must not run before that
     * method.
     */
    private lateinit var adapter: StatisticsOutPatientCountAdapter

    override fun initData(inState: Bundle?) {
        setContentView(R.layout.activity_statistics_out_patient_count)
        tvTitle.text = "门诊人次统计"
    }


    override fun requestRuntimePermissions() {
        // This yyyy-MM-dd form matches the text the date picker writes, so loadData can compare
        // the label text from either source.
        tvStartDate_outPatientCountStatistics.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_outPatientCountStatistics.text = DateUtils2.formatNow("yyyy-MM-dd")

        adapter = StatisticsOutPatientCountAdapter(arrayListOf())
        rvContent.layoutManager = LinearLayoutManager(context)
        rvContent.adapter = adapter

        loadData()
    }

    private fun loadData() {
        val startDate = tvStartDate_outPatientCountStatistics.text.toString()
        val endDate = tvEndDate_outPatientCountStatistics.text.toString()

        // Both dates come from the label text, so an equal start and end is allowed and an end
        // before the start stops the request before showing loading.
        if (!DateUtils2.isDayOnOrBefore(startDate, endDate)) {
            toast("结束时间不能小于开始时间！")
            return
        }

        showLoading()
        RetrofitManager.getInstance().apiService
                .getOutPatientCountStatistics(UserSession.getInstance().uid,startDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatisticsCountObserver())
    }

    private inner class StatisticsCountObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<StatisticsOutPatientCountInfoBean>>>() {
        override fun onNext(responseDataBaseBean: ResponseDataBaseBean<ArrayList<StatisticsOutPatientCountInfoBean>>) =
                handleResult(responseDataBaseBean)

        override fun handleResult(responseDataBaseBean: ResponseDataBaseBean<ArrayList<StatisticsOutPatientCountInfoBean>>) {
            super.handleResult(responseDataBaseBean)

            // Cleared on each handled response, so a successful retry from the error view hides it
            // again.
            allNetworkError.visibility = View.GONE

            // Any other result code leaves the list and the no-data view unchanged.
            if (responseDataBaseBean.result == 200) {
                val infos = responseDataBaseBean.info

                // On an empty list the adapter's rows are cleared and the no-data view is
                // shown.
                if (infos.isEmpty()) {
                    adapter.setData(infos)
                    allNoData.visibility = View.VISIBLE
                    return
                } else {
                    allNoData.visibility = View.GONE
                }

                //先计算时间内的合计
                var sumAllCount = 0
                // Rows named 合计 are left out of the sum at any position, but only one in last
                // place is removed below.
                val infoList = ArrayList<StatisticsOutPatientCountInfoBean>()
                infos.forEach {
                    if (it.name != "合计") {
                        infoList.add(it)
                    }
                }
                infoList.forEach {
                    // Each pertime is parsed with toInt, so it must be a decimal integer string.
                    sumAllCount += it.pertime.toInt()
                }

                //去除接口中最后的合计，并将自己计算的合计放到首位
                if (infos[infos.size - 1].name == "合计") {
                    infos.removeAt(infos.size - 1)
                }
                // For rows A "3", B "5" and a trailing 合计 "8", the sum is 8 and the list becomes
                // 合计 "8", A "3", B "5".
                val sumInfo = StatisticsOutPatientCountInfoBean()
                sumInfo.name = "合计"
                sumInfo.pertime = sumAllCount.toString()
                infos.add(0, sumInfo)

                adapter.setData(infos)
            }
        }

        override fun onError(throwable: Throwable?) {
            super.onError(throwable)
            // The network-error view is clickable and calls loadData again.
            allNetworkError.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        tvStartDate_outPatientCountStatistics.setOnClickListener { showDatePicker(tvStartDate_outPatientCountStatistics) }

        tvEndDate_outPatientCountStatistics.setOnClickListener { showDatePicker(tvEndDate_outPatientCountStatistics) }

        tvQuery_outPatientCountStatistics.setOnClickListener { loadData() }

        allNetworkError.setOnClickListener { loadData() }
    }

    /**
     * 日期选择
     */
    @SuppressLint("SetTextI18n")
    private fun showDatePicker(dateView: TextView) {
        val calendar = Calendar.getInstance()
        // The dialog always opens on today's date, not on the date already shown in the label.
        val datePickerDialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val dats = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString() + ""
            // monthOfYear is zero-based, so 1 is added; month index 2 and day 5 become "03" and
            // "05", which keeps the yyyy-MM-dd form.
            val mons = if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else (monthOfYear + 1).toString() + ""
            dateView.text = year.toString() + "-" + mons + "-" + dats
        }, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))


        // Cancelling or tapping outside leaves the label text unchanged.
        datePickerDialog.setCancelable(true)
        datePickerDialog.setCanceledOnTouchOutside(true)
        datePickerDialog.show()
    }
}
