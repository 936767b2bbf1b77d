/*
 * Shows a hospital business-volume table for a date range the user picks. Two date labels start at
 * the first day of the month and today, can be changed through a date picker, and are read back as
 * text when a query is sent through the view model. The observed LiveData result either shows the
 * no-data panel when empty or rebuilds the title row and sets a BusinessVolumeAdapter on the
 * RecyclerView. Touches on the list and on the top strip are also passed to the SynScrollerLayout.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.doctor.adapter.BusinessVolumeAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalBusinessVolumeStatisticsInfoBean
import com.zalratec.publicutils.DateUtils2
import org.jetbrains.anko.toast
import java.util.Calendar

/**
 * 医院业务工作量统计分析
 */

@SuppressLint("SetTextI18n")
class HospitalBusinessVolumeStatisticsActivity : BaseSwipeDBActivity<HospitalBusinessVolumeStatisticsViewModel, ViewDataBinding>() {

    /**
     * The default range is fixed at construction as yyyy-MM-dd. That is the same shape
     * DateSetListener writes, so getDataFromNet compares strings of one format.
     */
    private val startDate: String
    private val endDate: String

    init {
        startDate = DateUtils2.getFirstDayOfMonth("yyyy-MM-dd")
        endDate = DateUtils2.formatNow("yyyy-MM-dd")
    }

    override fun layoutId(): Int {
        return R.layout.activity_hospital_business_volume_statistics
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvStartDate_hospitalBusinessVolumeStatistics).setOnClickListener { showDatePicker(findViewById(R.id.tvStartDate_hospitalBusinessVolumeStatistics)) }
        findViewById<TextView>(R.id.tvEndDate_hospitalBusinessVolumeStatistics).setOnClickListener { showDatePicker(findViewById(R.id.tvEndDate_hospitalBusinessVolumeStatistics)) }
        findViewById<TextView>(R.id.tvQuery_hospitalBusinessVolumeStatistics).setOnClickListener { getDataFromNet() }
        // Each initBinding call builds a new listener, but both views send their touch events to
        // the same SynScrollerLayout.
        findViewById<RecyclerView>(R.id.rvExcelContentDetails_hospitalBusinessVolumeStatistics).setOnTouchListener(this.initBinding())
        findViewById<View>(R.id.itemTopScrollLayout_hospitalBusinessVolumeStatistics).setOnTouchListener(this.initBinding())
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "业务工作量分析"
    }

    /**
     * The labels are filled and the observer is registered before the first getDataFromNet. This
     * way the first query reads the default range, and its result already has a listener.
     */
    override fun requestRuntimePermissions() {
        findViewById<TextView>(R.id.tvStartDate_hospitalBusinessVolumeStatistics).text = startDate
        findViewById<TextView>(R.id.tvEndDate_hospitalBusinessVolumeStatistics).text = endDate

        // An empty result shows the no-data panel and clears the rows of any table drawn earlier.
        viewModel.resultLiveData.observe(this, Observer { resultList ->
            if (resultList.isEmpty()) {
                findViewById<RecyclerView>(R.id.rvExcelContentDetails_hospitalBusinessVolumeStatistics).adapter = null
                findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                return@Observer
            }
            renderTable(resultList)
        })

        getDataFromNet()
    }

    /*===============================================网络数据请求与渲染=============================================*/

    fun getDataFromNet() {
        val starDate = findViewById<TextView>(R.id.tvStartDate_hospitalBusinessVolumeStatistics).text.toString()
        val endDate = findViewById<TextView>(R.id.tvEndDate_hospitalBusinessVolumeStatistics).text.toString()
        // The check works on the label text. When it returns false, a toast is shown, no request
        // is sent, and the last table stays on screen.
        if (!DateUtils2.isDayOnOrBefore(starDate, endDate)) {
            toast("结束时间不能小于开始时间！")
            return
        }
        viewModel.getHospitalBusinessVolumeStatistics(UserSession.getInstance().uid.toString(), starDate, endDate)
    }

    private fun renderTable(dataBeanList: ArrayList<HospitalBusinessVolumeStatisticsInfoBean>): Boolean {
        // The four column titles are fixed, in header order. The same list is handed to the
        // adapter, so the header and the rows share it.
        val tableData = TableData().apply {
            titles.add("门急诊量")
            titles.add("出院量")
            titles.add("入院量")
            titles.add("手术量")
            rows.addAll(dataBeanList)
        }
        //更新表格
        runOnUiThread {
            //1、渲染顶部标题
            val rootHScrollLayout = findViewById<LinearLayout>(R.id.llHScrollerRoot)
            // Clearing first keeps titles from piling up when the user queries again.
            rootHScrollLayout.removeAllViews()
            val mTitles = tableData.titles
            for (index in mTitles.indices) {
                val titleView = View.inflate(mContext, R.layout.item_excel_top_title_type_app_layout, null)
                (titleView.findViewById<View>(R.id.tvExcelName_topType) as TextView).text = mTitles[index]
                findViewById<LinearLayout>(R.id.llHScrollerRoot).addView(titleView)
            }

            //2、渲染表格正文
            val rvContent = findViewById<RecyclerView>(R.id.rvExcelContentDetails_hospitalBusinessVolumeStatistics)
            rvContent.layoutManager = LinearLayoutManager(mContext)
            val synScrollerLayout = findViewById<SynScrollerLayout>(R.id.synScrollerView)
            // A new adapter per result replaces the old rows at once. It receives the rows, the
            // SynScrollerLayout and the titles.
            val mAdapter = BusinessVolumeAdapter(tableData.rows, synScrollerLayout, tableData.titles)
            rvContent.adapter = mAdapter

            //3、显示出顶部的拖拽滚动显示布局
            findViewById<View>(R.id.itemTopScrollLayout_hospitalBusinessVolumeStatistics).visibility = View.VISIBLE

            dismissLoading()
            // Hides the no-data panel that an earlier empty result may have left visible.
            findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
        }
        return false
    }

    /**
     * 日期弹窗
     */
    private fun showDatePicker(view: TextView) {
        // The dialog opens on today's date, not on the date shown in the label. Calendar months
        // start at 0, which the listener undoes.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(mContext, DateSetListener(view),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setCancelable(true)
        datePickerDialog.setCanceledOnTouchOutside(true)
        datePickerDialog.show()
    }

    /**
     * This is a nested, non-inner class, so it holds only the label it writes to and no reference
     * to the activity.
     */
    private class DateSetListener(private val mView: TextView) : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            val strDay: String = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
            // Zero-padding keeps the yyyy-MM-dd shape, so month index 2 and day 5 become "-03-05".
            val strMonth: String = if (month + 1 < 10) "0" + (month + 1) else "" + (month + 1).toString()
            mView.text = year.toString() + "-" + strMonth + "-" + strDay
        }
    }

    /**
     * Holds one render's data: the header titles and the row beans passed on to the adapter.
     */
    class TableData {
        var titles = arrayListOf<String>()
        var rows = arrayListOf<HospitalBusinessVolumeStatisticsInfoBean>()
    }

    /*===============================================表格控件相关的代码=============================================*/

    /**
     * 实现横向同步滚动效果的TouchEvent事件分发
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initBinding(): View.OnTouchListener? {
        // Returning false leaves the event unconsumed, so the RecyclerView or strip still handles
        // its own touch after the SynScrollerLayout has seen it.
        return View.OnTouchListener { _, event ->
            val synScrollerLayout = findViewById<SynScrollerLayout>(R.id.synScrollerView)
            synScrollerLayout.onTouchEvent(event)
            false
        }
    }

}
