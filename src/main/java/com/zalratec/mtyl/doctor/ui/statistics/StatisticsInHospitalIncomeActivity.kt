/*
 * Shows inpatient income for the logged-in user over a chosen date range, as a list headed by a
 * computed total row. Both date labels start at today in yyyy-MM-dd form, and the pickers rewrite
 * them in the same form. loadStatistics reads the range back from the labels, so the label text is
 * the only place the range is kept. Each query runs on an IO thread, and its observer switches the
 * no-data and error views and hands the rows to the adapter on the main thread.
 */
package com.zalratec.mtyl.doctor.ui.statistics

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity.ResponseObserver
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.StatisticsInHospitalIncomeAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalIncomeInfoBean
import com.zalratec.publicutils.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_statistics_in_hospital_income.*

import org.jetbrains.anko.toast

/**
 * 住院收入统计
 */
class StatisticsInHospitalIncomeActivity : BaseSwipeActivity() {
    /**
     * Assigned in requestRuntimePermissions before the first load, and the observer that uses it
     * is created only by a load.
     */
    private lateinit var adapter: StatisticsInHospitalIncomeAdapter
    override fun initData(mSavedInstanceState: Bundle?) {
        setContentView(R.layout.activity_statistics_in_hospital_income)
        tvTitle.text = "住院收入统计"
    }

    /**
     * The labels must be filled before loadStatistics runs, because it takes the range from their
     * text.
     */
    override fun requestRuntimePermissions() {
        tvStartDate_statisticsInHospitalIncome.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_statisticsInHospitalIncome.text = DateUtils2.formatNow("yyyy-MM-dd")

        adapter = StatisticsInHospitalIncomeAdapter(arrayListOf())

        rvContent.layoutManager = LinearLayoutManager(mContext)
        rvContent.adapter = adapter

        loadStatistics()
    }

    private fun loadStatistics() {
        val startDate = tvStartDate_statisticsInHospitalIncome.text.toString()
        val endDate = tvEndDate_statisticsInHospitalIncome.text.toString()

        // Equal dates pass this check, but a start after the end stops here with a toast and sends
        // no request, so the list keeps its previous rows.
        if (DateUtils2.isDayOnOrBefore(startDate, endDate).not()) {
            toast("结束时间不能小于开始时间！")
            return
        }

        showLoading()

        RetrofitManager.getInstance().apiService
            .getInHospitalIncome(UserSession.getInstance().uid,
                startDate,
                endDate)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(InHospitalIncomeObserver(this))
    }

    inner class InHospitalIncomeObserver(private val activity: StatisticsInHospitalIncomeActivity)
        : ResponseObserver<ResponseDataBaseBean<ArrayList<StatisticsInHospitalIncomeInfoBean>>>() {
        override fun onNext(t: ResponseDataBaseBean<ArrayList<StatisticsInHospitalIncomeInfoBean>>) {
            handleResult(t)
        }

        override fun handleResult(t: ResponseDataBaseBean<ArrayList<StatisticsInHospitalIncomeInfoBean>>) {
            super.handleResult(t)
            // The error view is hidden on any response, including a non-200 one, which otherwise
            // leaves the list and the no-data view unchanged.
            activity.allNetworkError.visibility = View.GONE

            if (t.result == 200) {
                // info is the mutable list of rows itself; removing a row and inserting the total
                // below change it in place.
                val list = t.info
                // An empty list shows the no-data view and clears the previous rows from the
                // adapter.
                if (list.isEmpty()) {
                    activity.adapter.setData(list)
                    activity.allNoData.visibility = View.VISIBLE
                    return
                }
                activity.allNoData.visibility = View.GONE

                var sum = 0.0
                list.filter { it.name != "合计" }.forEach { sum += it.realfee.toDouble() }
                // Only a total in the last position is removed; a 合计 row elsewhere stays in the
                // list, though the sum above still leaves it out.
                if (list[list.size-1].name == "合计"){
                    list.removeAt(list.size-1)
                }
                // The computed total goes first with two decimals, so 30.5 shows as "30.50"; only
                // its name and realfee are set.
                list.add(0, StatisticsInHospitalIncomeInfoBean().apply {
                    name = "合计"
                    realfee = "%.2f".format(sum)
                })
                activity.adapter.setData(list)
            }

        }

        override fun onError(throwable: Throwable?) {
            super.onError(throwable)
            // On a failed request the error view appears and the old rows stay; tapping the view
            // runs the same query again.
            activity.allNetworkError.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        tvStartDate_statisticsInHospitalIncome.setOnClickListener {
            showDatePicker(tvStartDate_statisticsInHospitalIncome)
        }

        tvEndDate_statisticsInHospitalIncome.setOnClickListener {
            showDatePicker(tvEndDate_statisticsInHospitalIncome)
        }

        tvQuery_inHospitalIncomeStatistics.setOnClickListener {
            loadStatistics()
        }

        allNetworkError.setOnClickListener {
            loadStatistics()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker(textView: TextView) {
        // The dialog always opens at today's date, not at the date already in the label.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(mContext,
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val finalDay = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"

                val tempMonth = month + 1
                val finalMonth = if (tempMonth < 10) "0$tempMonth" else "$tempMonth"

                textView.text = "$year-$finalMonth-$finalDay"
            }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
        // Cancelling leaves the label unchanged, and picking a date only changes the label;
        // nothing reloads until the query button is tapped.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
