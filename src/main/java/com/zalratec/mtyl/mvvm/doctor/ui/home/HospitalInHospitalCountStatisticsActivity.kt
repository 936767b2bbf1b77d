/*
 * Shows an inpatient head-count table for a date range the user picks. On startup both date labels
 * are set to today, the view model's list is observed and a first query runs. Later queries run
 * from the query button, after checking that the end date is not before the start date. Each
 * delivered list becomes a header of six column titles, then a totals row, then the fetched rows,
 * all handed to InHospitalCountAdapter. Touches on both the row list and the top header are
 * forwarded to synScrollerView.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.doctor.adapter.InHospitalCountAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalInHospitalCountStatisticsInfoBean
import com.zalratec.publicutils.DateUtils2
import kotlinx.android.synthetic.main.activity_hospital_inhospital_count_statistics.*
import org.jetbrains.anko.toast
import java.util.Calendar

class HospitalInHospitalCountStatisticsActivity : BaseSwipeDBActivity<HospitalInHospitalCountStatisticsViewModel, ViewDataBinding>() {

    /**
     * These fields only seed the two labels. Every query reads the labels' text, which the date
     * picker overwrites, so these values never follow later picks.
     */
    private var startDate = DateUtils2.formatNow("yyyy-MM-dd")
    private var endDate: String = DateUtils2.formatNow("yyyy-MM-dd")

    override fun layoutId(): Int {
        return R.layout.activity_hospital_inhospital_count_statistics
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        tvStartDate_hospitalInHospitalCountStatistics.setOnClickListener { showDatePicker(tvStartDate_hospitalInHospitalCountStatistics) }
        tvEndDate_hospitalInHospitalCountStatistics.setOnClickListener { showDatePicker(tvEndDate_hospitalInHospitalCountStatistics) }
        tvQuery_hospitalInHospitalCountStatistics.setOnClickListener { getDataFromNet() }
        // Each initBinding() call builds a new listener. It passes every touch to synScrollerView
        // and returns false, so the touched view still handles the event itself.
        rvExcelContentDetails_hospitalInHospitalCountStatistics.setOnTouchListener(initBinding())
        itemTopScrollLayout_hospitalInHospitalCountStatistics.setOnTouchListener(initBinding())
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "住院人次统计"
        tvDepartmentName_statisticsExcel.text = "科室"
    }

    override fun requestRuntimePermissions() {
        tvStartDate_hospitalInHospitalCountStatistics.text = startDate
        tvEndDate_hospitalInHospitalCountStatistics.text = endDate
        // The observer is registered before the first query so that query's result is caught. A
        // null value shows the no-data view and stops. Any non-null list goes to showTable, so an
        // empty list still shows the headers and an all-zero totals row.
        viewModel.listLiveData.observe(this) {
            val t = it ?: run {
                allNoData.visibility = View.VISIBLE
                return@observe
            }
            showTable(t)

        }
        getDataFromNet()
    }

    fun getDataFromNet() {
        val begin_date =
            tvStartDate_hospitalInHospitalCountStatistics.text.toString()
        val end_date = tvEndDate_hospitalInHospitalCountStatistics.text.toString()
        // 校验开始时间与结束时间的大小
        if (!DateUtils2.isDayOnOrBefore(begin_date, end_date)) {
            toast("结束时间不能小于开始时间！")
            return
        }
        val userSession = UserSession.getInstance()
        // The uid is sent as a string together with the two label dates.
        viewModel.getHospitalInHospitalCountStatistics(
            userSession.uid.toString(), begin_date, end_date
        )

    }

    /**
     * 表格数据类
     */
    internal class TableData {
        /**
         * 表格的所有标题名字
         */
        var titles = ArrayList<String>()
        /**
         * 标题下的所有行数据
         */
        var rows = ArrayList<HospitalInHospitalCountStatisticsInfoBean>()

    }

    private fun showTable(data: ArrayList<HospitalInHospitalCountStatisticsInfoBean>): Boolean {
        val tableData = TableData()
        // 设置表格标题的数据
        tableData.titles.add("入院人次")
        tableData.titles.add("在院人次")
        tableData.titles.add("出院人次")
        tableData.titles.add("结账人次")
        tableData.titles.add("住院结账收入")
        tableData.titles.add("住院流水收入")

        // 汇总各列数据，作为第一行的总计
        val bean = HospitalInHospitalCountStatisticsInfoBean()
        bean.name = "总计："
        var intInhoscount = 0
        var intIsinhoscount = 0
        var intOuthoscount = 0
        var intSettlecount = 0
        var doubleSettleinsum = 0.00
        var doubleCurrentsum = 0.00
        for (temp in data) {
            intInhoscount += temp.inhoscount.toInt()
            intIsinhoscount += temp.isinhoscount.toInt()
            intOuthoscount += temp.outhoscount.toInt()
            intSettlecount += temp.settlecount.toInt()
            doubleSettleinsum += temp.settleinsum.toDoubleOrNull() ?: 0.0
            doubleCurrentsum += temp.currentsum.toDoubleOrNull() ?: 0.0

        }
        bean.inhoscount = intInhoscount.toString()
        bean.isinhoscount = intIsinhoscount.toString()
        bean.outhoscount = intOuthoscount.toString()
        bean.settlecount = intSettlecount.toString()
        // Double.toString keeps no fixed number of decimals: no rows give "0.0", and 3.1 plus 2.2
        // gives "5.300000000000001".
        bean.settleinsum = doubleSettleinsum.toString()
        bean.currentsum = doubleCurrentsum.toString()
        // The totals row goes first in the table's own rows, so the adapter shows it as the first
        // row and the list the LiveData delivered stays as fetched when it is delivered again.
        tableData.rows.add(bean)
        tableData.rows.addAll(data)

        // 显示表格的menu
        runOnUiThread {
            // Old title views are removed first, so repeated queries rebuild the header instead of
            // stacking new titles onto it.
            llHScrollerRoot.removeAllViews()
            for (title in tableData.titles) {
                val item =
                    View.inflate(mContext, R.layout.item_excel_top_title_type_app_layout, null)
                val name = item.findViewById<TextView>(R.id.tvExcelName_topType)
                name.text = title
                llHScrollerRoot.addView(item)
            }

            // 设置recyclerView 的最终展示的总的布局的layout manager
            rvExcelContentDetails_hospitalInHospitalCountStatistics.layoutManager =
                LinearLayoutManager(mContext)
            // A new adapter is built for every delivery. It gets the rows with the totals row
            // first, the shared synScrollerView and the same titles used for the header.
            val adapter = InHospitalCountAdapter(
                tableData.rows,
                synScrollerView,
                tableData.titles
            )
            rvExcelContentDetails_hospitalInHospitalCountStatistics.adapter = adapter
            // Runs only when data arrived, so the header appears together with the rows and the
            // no-data view is hidden.
            itemTopScrollLayout_hospitalInHospitalCountStatistics.visibility = View.VISIBLE
            dismissLoading()
            allNoData.visibility = View.GONE
        }
        return false
    }

    /**
     * 显示时间选择器
     */
    private fun showDatePicker(view: TextView) {
        // The dialog always opens on today's date, whatever the label currently shows.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            mContext, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view2: DatePicker?, year: Int, month: Int, day: Int) {
                    // DatePicker months are zero-based, hence month + 1, and both parts are
                    // zero-padded; for example, month 2 and day 5 give "-03-05" after the year.
                    val stringDay = (if (day < 10) "0$day" else day).toString()
                    val stringMonth =
                        if (month + 1 < 10) "0" + (month + 1) else "" + (month + 1).toString()
                    view.text = "$year-$stringMonth-$stringDay"
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        // Cancelling or touching outside closes the dialog without changing the label.
        datePickerDialog.setCancelable(true)
        datePickerDialog.setCanceledOnTouchOutside(true)
        datePickerDialog.show()
    }

    /**
     * 设置左右联动滑动的滑动监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initBinding(): View.OnTouchListener {
        return object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                synScrollerView.onTouchEvent(event)
                return false
            }

        }
    }
}
