/*
 * Shows one patient's consumption entries for a single day, with a date picker to switch days. The
 * launch helper packs the id, hospital id and name into the intent, and requestRuntimePermissions
 * reads them back. It then starts on today's date, wires the list and header observers and calls
 * getData. getData asks the view model for the day's list and the inpatient record. That record,
 * once it arrives with an ihspcode, fills bean, which the picker needs for its range; picking a
 * day stores it in date and calls getData again.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.publicutils.DateUtils2
import java.text.ParseException
import java.util.Calendar

class DailyConsumeListActivity2 :
    BaseSwipeDBActivity<ConsumeListViewModel, ViewDataBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_daily_consume
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvSelectDate).setOnClickListener {
            // bean is lateinit and is only assigned by the inpatientInfo observer when ihspcode is
            // non-null, so taps before that record arrives are ignored instead of throwing.
            if (!::bean.isInitialized) return@setOnClickListener
            initBinding()
            startTimePicker!!.show()
        }
    }

    /**
     * Null until the first initBinding call and reused afterwards, so the range it was built with
     * stays fixed for the activity's life.
     */
    private var startTimePicker: TimePickerView? = null
    private lateinit var bean : DailyConsumeInfoBean2
    private lateinit var endDate: Calendar
    /**
     * Builds the picker once. The range starts at bean.indate, or today when indate is null, and
     * ends at bean.archivedate, or today when archivedate is missing.
     */
    private fun initBinding() {
        if (startTimePicker != null) return
        val startDate = if (bean.indate == null) {
            Calendar.getInstance()
        } else {
            Calendar.getInstance()
            // indate is cut down to yyyy-MM-dd and split on '-' into year, month and day. Calendar
            // months are zero-based, so a month text of 03 is set as 2. The time of day stays at
            // the current clock time.
            val  dateTime = DateUtils2.convertDateFormat(bean.indate.toString(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd").split("-")
            val year = dateTime[0].toInt()
            val month = dateTime[1].toInt()
            val day = dateTime[2].toInt()
            val cal = Calendar.getInstance()
            cal.set(year, month - 1, day)
            cal
        }
         // archivedate is checked against both a real null and the text "null"; either one keeps
         // today as the end of the range.
         if (bean.archivedate == null || bean.archivedate == "null") {
             endDate = Calendar.getInstance()
        } else {
            // Only year, month and day are overwritten, so the end bound keeps the current hour
            // and minute.
            endDate = Calendar.getInstance()
            val dateTime = DateUtils2.convertDateFormat(bean.archivedate.toString(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd").split("-")
            val year = dateTime[0].toInt()
            val month = dateTime[1].toInt()
            val day = dateTime[2].toInt()
            endDate.set(year, month - 1, day)
        }

        // 开始时间选择事件
        val timeSelectListener =  OnTimeSelectListener { date, v ->

            val selectDate = date.time

            try {
                val selectedDate = DateUtils2.formatMillis(selectDate, "yyyy-MM-dd")

                findViewById<TextView>(R.id.tvSelectDate).text = selectedDate

                // 当前日期显示
                findViewById<TextView>(R.id.cur_day).text = selectedDate
                // Qualified with the activity because the lambda's own date parameter shadows the
                // field. getData sends this stored yyyy-MM-dd text as both ends of the query.
                this@DailyConsumeListActivity2.date = selectedDate
                getData()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

        // 选择开始时间的 PickerView
        startTimePicker = TimePickerBuilder(this, timeSelectListener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTitleSize(18)
            .setTitleText("时间选择")
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setDate(Calendar.getInstance()).setRangDate(startDate, endDate)
            .isCenterLabel(false)
            .isDialog(false)
            .build()
    }
    private fun observeViewModel() {
        //设置被标记的日期集合
        val dataList = mutableListOf<String>()
        dataList.add("2021-6-21")
        dataList.add("2021-6-22")
        dataList.add("2021-6-24")
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().setDecorBG(dataList)
    }

    /**
     * Pads month and day to two digits. DatePickerDialog reports months from 0, so monthOfYear 8
     * with dayOfMonth 5 gives -09-05. The label shows the 年月日 form, while date keeps yyyy-MM-dd
     * for the query.
     */
    @SuppressLint("SetTextI18n")
    private fun showDatePicker(dateView: TextView) {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(context, { view, year, monthOfYear, dayOfMonth ->
            var m = ""
            var d = ""
            if (dayOfMonth < 10) {
                d = "0$dayOfMonth"
            } else {
                d = "" + dayOfMonth.toString()
            }
            if (monthOfYear + 1 < 10) {
                m = "0" + (monthOfYear + 1)
            } else {
                m = "" + (monthOfYear + 1).toString()
            }
            dateView.text =
                DateUtils2.convertDateFormat(
                    year.toString() + "-" + m + "-" + d,
                    "yyyy-MM-dd",
                    "yyyy年MM月dd日"
                )
            date =   year.toString() + "-" + m + "-" + d
            getData()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

    }
    private var bindId = ""
    private var hospitalId = ""
    private var patientName = ""
    /**
     * Only sets the title; the intent extras, list and observers are set up in
     * requestRuntimePermissions.
     */
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "日消费清单"
    }
    private var date = ""
    override fun requestRuntimePermissions() {
        // The !! assertions throw if the activity is started without these extras; launch supplies
        // all three.
        bindId = intent.getStringExtra(uidKey)!!
        hospitalId = intent.getStringExtra(hospitalIdKey)!!
        patientName = intent.getStringExtra(nameKey)!!
        findViewById<TextView>(R.id.tv_name).text = patientName
        // Starts on today, so the first getData call at the end of this method loads today's
        // entries.
        date= DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<TextView>(R.id.cur_day).text = date
        findViewById<TextView>(R.id.tvSelectDate).text = DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<RecyclerView>(R.id.rvContent_supermarketDailyStatement).let { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            val adapter = DailyConsumeAdapter()
            rv.adapter = adapter
            viewModel.dailyConsumeInfo.observe(this@DailyConsumeListActivity2) {
                // The empty view shows only when the first page (pageIndex 0) comes back empty; an
                // empty later page leaves it hidden.
                findViewById<LinearLayout>(R.id.allNoData).visibility =
                    if (it.cost_list.isEmpty() && viewModel.pageIndex == 0) View.VISIBLE else View.GONE
                adapter.addItems(it.cost_list)
                // Any empty result marks the load-more footer as finished.
                if (it.cost_list.isEmpty()) findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer)!!.setOver(
                    true
                )
                findViewById<TextView>(R.id.tv_total).text = "金额总计: "
            }
        viewModel.inpatientInfo.observe(this@DailyConsumeListActivity2) {
            // Records without ihspcode are ignored, which leaves bean unset and keeps the date
            // picker from opening.
            if (it.ihspcode!=null){
                bean = it
                findViewById<TextView>(R.id.hospital_num).text = "住院号: ${it.ihspcode}"
                findViewById<TextView>(R.id.department).text = "入院科室: ${it.dep}"

            }

        }
        }
        getData()
    }

    /**
     * The query uses the launched id, hospital id and the currently chosen date. The page index is
     * read from the view model.
     */
    fun getData() {
        // date is passed as both start and end, so each request covers exactly one day.
        viewModel.loadDailyConsumeList(bindId, hospitalId, date, date, viewModel.pageIndex, 1)
        // Reloaded on every date change, so the observer may reassign bean; a picker that is
        // already built keeps its old range.
        viewModel.loadInpatientInfo(bindId, hospitalId)
    }

    companion object {
        /**
         * These keys pair launch's putExtra calls with the reads in requestRuntimePermissions;
         * changing one side alone breaks the lookup.
         */
        val uidKey = "uid"
        val hospitalIdKey = "hospital_id"
        val nameKey = "name"

        /**
         * The argument order is hospital_id and then uid; swapping them at a call site would query
         * with the ids exchanged.
         */
        fun launch(context: Context, hospital_id: String, uid: String, name: String) {
            val intent = Intent(context, DailyConsumeListActivity2::class.java)
            intent.putExtra(uidKey, uid)
            intent.putExtra(hospitalIdKey, hospital_id)
            intent.putExtra(nameKey, name)
            context.startActivity(intent)
        }
    }
}
