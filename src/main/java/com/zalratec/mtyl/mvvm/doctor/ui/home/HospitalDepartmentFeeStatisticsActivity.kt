/*
 * Shows a department fee comparison table: a header row built from the statistics' titles, and a
 * list of rows underneath. On start, requestRuntimePermissions writes the default dates into the
 * date text views, observes viewModel.statistics and runs the first query; later queries run only
 * when the query button is pressed. Each query sends the session uid, the dates read back from the
 * text views, and the clinicType and depType codes set by the two popup menus. When the LiveData
 * emits, renderStatistics rebuilds the header cells and installs a new DepartmentFeeAdapter. That
 * adapter receives synScrollerView, and touch listeners on the header and the list also send their
 * events to synScrollerView.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.doctor.adapter.DepartmentFeeAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalDepartmentFeeStatisticsInfoBean
import com.zalratec.publicutils.DateUtils2
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_hospital_department_fee_statistics.*
import org.jetbrains.anko.toast

class HospitalDepartmentFeeStatisticsActivity :
    BaseSwipeDBActivity<HospitalDepartmentFeeStatisticsViewModel, ViewDataBinding>() {
    /**
     * Seeds the start date text view once, in yyyy-MM-dd form. Later date picks change only the
     * text view, not this field.
     */
    private var startDate: String = DateUtils2.getFirstDayOfMonth("yyyy-MM-dd")
    private var endDate: String = DateUtils2.formatNow("yyyy-MM-dd")
    /**
     * Code sent as clinicType. Only showClinicTypeMenu changes it, to "mz" or "zy".
     */
    private var clinicType: String = "mz" // "zy"
    /**
     * Code sent as depType. Only showDepTypeMenu changes it, to "kd" or "zx".
     */
    private var depType: String = "kd" // "zx"

    override fun layoutId(): Int {
        return R.layout.activity_hospital_department_fee_statistics
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        tvStartDate_hospitalDepartmentFeeStatistics.setOnClickListener {
            showDatePicker(tvStartDate_hospitalDepartmentFeeStatistics)
        }

        tvEndDate_hospitalDepartmentFeeStatistics.setOnClickListener {
            showDatePicker(tvEndDate_hospitalDepartmentFeeStatistics)
        }

        tvQuery_hospitalDepartmentFeeStatistics.setOnClickListener {
            getDataFromNet()
        }

        // Each view gets its own listener instance, but both forward events to the same
        // synScrollerView.
        rvExcelContentDetails_hospitalDepartmentFeeStatistics.setOnTouchListener(createTouchListener())
        itemTopScrollLayout_hospitalDepartmentFeeStatistics.setOnTouchListener(createTouchListener())

        tvClinicType_hospitalDepartmentFeeStatistics.setOnClickListener {
            showClinicTypeMenu()
        }

        tvDepType_hospitalDepartmentFeeStatistics.setOnClickListener {
            showDepTypeMenu()
        }
    }

    /**
     * Sets only fixed titles. The dates, the observer and the first query are set up in
     * requestRuntimePermissions.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "各科室收入对比"
        tvDepartmentName_statisticsExcel.text = "科室"
    }

    override fun requestRuntimePermissions() {
        // The dates must be written before getDataFromNet below, because it reads them from these
        // text views, not from the fields.
        tvStartDate_hospitalDepartmentFeeStatistics.text = startDate
        tvEndDate_hospitalDepartmentFeeStatistics.text = endDate
        viewModel.statistics.observe(this, Observer {
            // On a null emission the no-data view is shown, and the previously rendered table is
            // left in place.
            if (it == null) {
                allNoData.visibility = View.VISIBLE
            } else {
                renderStatistics(it)
            }
        })

        getDataFromNet()
    }

    fun getDataFromNet() {
        // The text views hold the latest picked dates, so they are read here instead of startDate
        // and endDate.
        val tvStartDate = tvStartDate_hospitalDepartmentFeeStatistics.text.toString()
        val tvEndDate = tvEndDate_hospitalDepartmentFeeStatistics.text.toString()

        // A start equal to the end passes this check. A start after the end shows a toast and
        // sends no request.
        if (DateUtils2.isDayOnOrBefore(tvStartDate, tvEndDate)) {
            viewModel.getHospitalDepartmentFeeStatistics(
                UserSession.getInstance().uid.toString(),
                tvStartDate,
                tvEndDate,
                clinicType,
                depType
            )
        } else {
            toast("结束时间不能小于开始时间！")
        }

    }

    /**
     * Returns false in every case, and the observer does not use the result.
     */
    private fun renderStatistics(
        statistics: HospitalDepartmentFeeStatisticsInfoBean
    ): Boolean {
        runOnUiThread {
            statistics.let {

                // Clears the header cells from the previous query, so a new query does not append
                // a second set of titles.
                llHScrollerRoot.removeAllViews()

                val sIterator = it.title.iterator()
                var item: View
                var tvExcelName_topType: TextView
                while (sIterator.hasNext()) {
                    // One header cell is inflated per title string, in the iteration order of
                    // title.
                    item = View.inflate(mContext, R.layout.item_excel_top_title_type_app_layout, null)
                    tvExcelName_topType = item.findViewById(R.id.tvExcelName_topType)
                    tvExcelName_topType.text = sIterator.next()
                    llHScrollerRoot.addView(item)
                }

                // A new layout manager and adapter are set on every emission, so the old rows are
                // replaced rather than updated.
                rvExcelContentDetails_hospitalDepartmentFeeStatistics.layoutManager =
                    LinearLayoutManager(mContext)
                rvExcelContentDetails_hospitalDepartmentFeeStatistics.adapter =
                    DepartmentFeeAdapter(it, synScrollerView)
                itemTopScrollLayout_hospitalDepartmentFeeStatistics.visibility = View.VISIBLE

                // Loading is dismissed only on this non-null path.
                dismissLoading()
                allNoData.visibility = View.GONE
            }
        }
        return false
    }

    /**
     * 门诊、住院
     */
    private fun showClinicTypeMenu() {
        val popupMenu =
            PopupMenu(mContext, tvClinicType_hospitalDepartmentFeeStatistics) // 第二个参数是绑定的那个view
        //获取菜单填充器
        val menuInflater = popupMenu.menuInflater
        //填充菜单
        menuInflater.inflate(R.menu.hospital_department_fee_clinic_type, popupMenu.menu)
        //绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.mz -> {
                    tvClinicType_hospitalDepartmentFeeStatistics.text = "门诊"
                    clinicType = "mz"
                }
                R.id.zy -> {
                    tvClinicType_hospitalDepartmentFeeStatistics.text = "住院"
                    clinicType = "zy"
                }
            }
            true
        }
        //显示(这一行代码不要忘记了)
        popupMenu.show()
    }

    /**
     * 开单、执行
     */
    private fun showDepTypeMenu() {
        val popupMenu =
            PopupMenu(mContext, tvDepType_hospitalDepartmentFeeStatistics) // 第二个参数是绑定的那个view
        //获取菜单填充器
        val menuInflater = popupMenu.menuInflater
        //填充菜单
        menuInflater.inflate(R.menu.hospital_department_fee_dep_type, popupMenu.menu)
        //绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.kd -> {
                    tvDepType_hospitalDepartmentFeeStatistics.text = "开单"
                    depType = "kd"
                }
                R.id.zx -> {
                    tvDepType_hospitalDepartmentFeeStatistics.text = "执行"
                    depType = "zx"
                }
            }
            true
        }
        //显示(这一行代码不要忘记了)
        popupMenu.show()
    }

    /**
     * Returning false lets the touched view still handle the event itself after synScrollerView
     * has seen it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createTouchListener() = View.OnTouchListener { _, event ->
        synScrollerView.onTouchEvent(event)
        return@OnTouchListener false
    }

    /**
     * Formats the picked date as yyyy-MM-dd, the same form as the defaults and what
     * isDayOnOrBefore receives.
     */
    private class DateSetListener(private val view: TextView) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            val day = if (dayOfMonth < 10) {
                "0$dayOfMonth"
            } else {
                dayOfMonth.toString()
            }

            // monthOfYear is zero-based. For example, monthOfYear 2 and dayOfMonth 5 give "03" and
            // "05".
            val month = if (monthOfYear + 1 < 10) {
                "0" + (monthOfYear + 1)
            } else {
                "" + (monthOfYear + 1).toString()
            }
            view.text = "$year-$month-$day"
        }
    }

    /**
     * The dialog always opens on today's date from Calendar, whatever the text view currently
     * shows. The result goes only to the tapped view.
     */
    private fun showDatePicker(view: TextView) {
        val cal = Calendar.getInstance()
        val date = DatePickerDialog(
            mContext,
            DateSetListener(view),
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        date.setCancelable(true)
        date.setCanceledOnTouchOutside(true)
        date.show()
    }
}
