/*
 * Shows income rows for the session user over a start and end date that the user picks in two text
 * fields. requestRuntimePermissions fills both fields with today, attaches an empty adapter and
 * runs the first query. query reads the dates back from the fields, sends the request off the main
 * thread and hands the reply to IncomeObserver on the main thread. IncomeObserver switches the
 * error and empty views and puts a freshly summed total row at the top of the list.
 */
package com.zalratec.mtyl.doctor.ui.statistics

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.StatisticsOutPatientIncomeAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientIncomeInfoBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import org.jetbrains.anko.toast

/**
 * 门诊收入统计
 */
class StatisticsOutPatientIncomeActivity : BaseSwipeActivity() {

    /**
     * Assigned in requestRuntimePermissions before the first query; IncomeObserver fills it
     * through its activity reference.
     */
    private lateinit var adapter: StatisticsOutPatientIncomeAdapter

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_statistics_out_patient_income)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "门诊收入统计"
    }

    /**
     * Both fields are filled before query runs, so the first request covers today only.
     */
    override fun requestRuntimePermissions() {
        //日期默认当天时间
        findViewById<TextView>(R.id.tvStartDate_statisticsOutPatientIncome).text = DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvEndDate_statisticsOutPatientIncome).text = DateUtils2.formatNow("yyyy-MM-dd")

        adapter = StatisticsOutPatientIncomeAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        query()
    }

    private fun query() {

        val startDate = findViewById<TextView>(R.id.tvStartDate_statisticsOutPatientIncome).text.toString()
        val endDate = findViewById<TextView>(R.id.tvEndDate_statisticsOutPatientIncome).text.toString()
        // The text fields are the only place the range is kept. When DateUtils2.isDayOnOrBefore is
        // false, a toast is shown and no request or loading starts.
        if(!DateUtils2.isDayOnOrBefore(startDate,endDate)){
            toast("结束时间不能小于开始时间！")
            return
        }
        showLoading()
        // Subscribing on the io scheduler and observing on the main thread lets IncomeObserver
        // change views directly.
        ApiClient.getInstance().apiService
        .getStatisticsOutPatientIncome(UserSession.getInstance().uid,startDate,endDate)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(IncomeObserver(this))
    }


    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tvStartDate_statisticsOutPatientIncome).setOnClickListener {

            showDatePicker(findViewById<TextView>(R.id.tvStartDate_statisticsOutPatientIncome))
        }

        findViewById<TextView>(R.id.tvEndDate_statisticsOutPatientIncome).setOnClickListener {

            showDatePicker(findViewById<TextView>(R.id.tvEndDate_statisticsOutPatientIncome))
        }

        findViewById<TextView>(R.id.tvQuery_statisticsOutPatientIncome).setOnClickListener {
            query()
        }

        // Tapping the error layout runs the query again with whatever dates the fields now hold.
        findViewById<LinearLayout>(R.id.allNetworkError).setOnClickListener {
            query()
        }
    }

    /**
     * 选择日期控件
     */
    @SuppressLint("SetTextI18n")
    private fun showDatePicker(textView: TextView) {
        // The picker always opens on today, not on the date already in the field.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(context,DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            var strDay=""
            if(dayOfMonth<10){
                strDay = "0$dayOfMonth"
            }else{
                strDay = dayOfMonth.toString()
            }
            var strMonth=""
            // monthOfYear is zero-based, so monthOfYear 0 with dayOfMonth 5 is padded to 01 and
            // 05, the same yyyy-MM-dd form that formatNow writes.
            val realM = monthOfYear+1
            if(realM<10){
                strMonth= "0$realM"
            }else{
                strMonth = realM.toString()
            }
            // Only the field changes; the list is reloaded when the query button is pressed.
            textView.text = "$year-$strMonth-$strDay"

        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    inner class IncomeObserver(private val activity: StatisticsOutPatientIncomeActivity): ResponseObserver<ResponseDataBaseBean<ArrayList<StatisticsOutPatientIncomeInfoBean>>>(){
        override fun onNext(t: ResponseDataBaseBean<ArrayList<StatisticsOutPatientIncomeInfoBean>>) {
            handleResult(t)
        }

        override fun handleResult(result: ResponseDataBaseBean<ArrayList<StatisticsOutPatientIncomeInfoBean>>) {
            // The error layout is hidden on every reply, even one whose result is not 200.
            super.handleResult(result)

            activity.findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE

            // Any other result code leaves the list and the empty view as they were.
            if(result.result== 200){//接口应答成功

                // An empty reply clears the adapter and shows the no-data layout.
                if(result.info.isEmpty()){
                    activity.findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                    activity.adapter.setData(ArrayList<StatisticsOutPatientIncomeInfoBean>())
                }else{
                    activity.findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE

                    var realfee = 0.0
                    val list = result.info  //原始数据

                    // Every row named 合计 is left out of the sum, wherever it sits. For example,
                    // realfee values "10.5" and "2.25" give 12.75.
                    val dataClone = ArrayList<StatisticsOutPatientIncomeInfoBean>() //除合计外的数据
                    for(i in list){
                        if(i.name!="合计") {
                            dataClone.add(i)
                        }
                    }
                    for(i in dataClone){
                        realfee +=i.realfee.toDouble()
                    }
                    // Only a trailing 合计 row is removed. One elsewhere stays in the list even
                    // though it was left out of the sum.
                    if(list[list.size-1].name=="合计"){
                        //从尾部删除“合计”
                        list.removeAt(list.size-1)
                    }

                    val total = StatisticsOutPatientIncomeInfoBean()
                    total.name = "合计"
                    total.realfee = String.format("%.2f",realfee)
                    // The reply's own list is changed in place, and the new total goes to index 0
                    // so it shows first.
                    list.add(0,total)

                    activity.adapter.setData(list)


                }

            }
        }

        override fun onError(e: Throwable?) {
            super.onError(e)

            // The rows already shown stay on screen. Tapping this layout runs query again.
            activity.findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE

        }
    }
}
