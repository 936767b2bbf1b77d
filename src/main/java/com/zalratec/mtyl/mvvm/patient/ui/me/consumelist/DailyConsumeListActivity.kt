/*
 * Shows one patient's consumption records for a single chosen day as a paged list. Setup reads the
 * hospital id, bind id and name from the launching intent and sets the date to today. It then
 * observes two view-model streams and requests the patient's stay info and the first page of
 * records. The stay info fills bean, whose dates bound the date picker. Picking a date resets the
 * page to 0 and fetches again.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean
import com.zalratec.publicutils.DateUtils2

import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * 日消费清单
 */
class DailyConsumeListActivity : BaseSwipeDBActivity<ConsumeListViewModel, ViewDataBinding>() {
    /**
     * Intent extra keys: start writes them and requestRuntimePermissions reads them back, so both
     * sides must use the same names.
     */
    companion object {
        var BIND_ID = "uid"
        var HOSPITAL_ID = "hospital_id"
        var NAME = "name"


        /**
         * Passes all three values as string extras; uid is stored under the BIND_ID key.
         */
        fun start(context: Context, hospital_id: String, uid: String, name: String) {
            val intent = Intent(context, DailyConsumeListActivity::class.java)
            intent.putExtra(BIND_ID, uid)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            intent.putExtra(NAME, name)
            context.startActivity(intent)
        }
    }

    /**
     * Filled from the intent during setup and sent with every view-model request.
     */
    private var bindId = ""
    private var hospitalId = ""
    private var patientName = ""
    override fun layoutId(): Int {
        return R.layout.activity_daily_consume
    }

    override fun initListener() {
        val allBack = findViewById<LinearLayout>(R.id.allBack)
        allBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DailyConsumeListActivity.onBackPressed()
            }
        })
        val tvSelectDate = findViewById<TextView>(R.id.tvSelectDate)
        tvSelectDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without this check, initBinding would throw when it reads the uninitialized
                // bean.
                if (!this@DailyConsumeListActivity::bean.isInitialized) {
                    return
                }
                // Builds the picker only on the first click after bean is set; later clicks reuse
                // it.
                initBinding()
                startTimePicker!!.show()
            }
        })
    }
    /**
     * Created lazily by initBinding and then cached, so the picker's date range is fixed when the
     * picker is first built.
     */
    private var startTimePicker: TimePickerView? = null
    /**
     * Upper bound of the picker's range: the archive date, or today.
     */
    private lateinit var endDate: Calendar

    private fun initBinding() {
        // Because of this early return, a later bean update never changes the picker's range.
        if (startTimePicker != null) {
            return
        }
        var starttime = Calendar.getInstance()
        // Reads the lateinit bean, which is assigned only when the consume-info response has a
        // non-null ihspcode; the date field click does nothing before that.
        if (bean.indate == null) {
            starttime = Calendar.getInstance()
        } else {
            // Converts indate to yyyy-MM-dd, splits it on '-' and subtracts 1 from the month,
            // because Calendar months start at 0: a month part of 03 becomes index 2. The time of
            // day is kept from getInstance.
            val startDate = DateUtils2.convertDateFormat(bean.indate.toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            val split = startDate.split("-")
            starttime.set(split[0].toInt(), split[1].toInt() - 1, split[2].toInt())
        }
        // A missing archive date, null or the text "null", falls back to today.
        if (bean.archivedate == null || bean.archivedate == "null") {
            // Reads today's year, month and day and sets them back onto a fresh instance. The +1
            // and -1 on the month cancel out, so the result is simply now.
            endDate = Calendar.getInstance()
            val year = Calendar.getInstance().get(Calendar.YEAR)
            System.out.println("$year" + "年")
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            System.out.println("$month" + "月")
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            endDate.set(year, month-1, day)
        } else {
            endDate = Calendar.getInstance()
            val startDate = DateUtils2.convertDateFormat(bean.archivedate.toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            val split = startDate.split("-")
            endDate.set(split[0].toInt(), split[1].toInt() - 1, split[2].toInt())
        }

        // The flags show year, month and day only. The picker opens at today and is limited to
        // starttime..endDate. When a date is chosen, it updates both date labels, resets paging
        // and refetches.
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                var selectDate = date.time
                try {
                    selectedDate = DateUtils2.formatDate(selectDate, "yyyy-MM-dd")
                    findViewById<TextView>(R.id.tvSelectDate).setText(selectedDate)
                    findViewById<TextView>(R.id.cur_day).setText(selectedDate)
                    // Page 0 makes the list observer replace the adapter's items rather than
                    // append to them.
                    viewModel.dailyConsumePage = 0
                    getData()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(18).setTitleText("时间选择").setOutSideCancelable(true).isCyclic(true).setTitleColor(-0x1000000)
            .setSubmitColor(-0x1000000).setCancelColor(-0x1000000).setTitleBgColor(Color.rgb(255, 255, 255)).setBgColor(Color.rgb(255, 255, 255))
            .setDate(Calendar.getInstance()).setRangDate(starttime, endDate).isCenterLabel(false).isDialog(false).build()

        startTimePicker = pvTime
    }

    override fun initData(savedInstanceState: Bundle?) {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "日消费清单"
    }
    /**
     * Stay info; set only by the dailyConsumeTime observer.
     */
    private lateinit var bean: DailyConsumeInfoBean2
    override fun requestRuntimePermissions() {
        // Acts as the screen's setup: it reads the extras, sets today's date, wires the list and
        // observers, and fires the first requests.
        bindId = intent.getStringExtra(BIND_ID)

        hospitalId = intent.getStringExtra(HOSPITAL_ID)
        patientName = intent.getStringExtra(NAME)
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = patientName
        //#. 初始化数据

        selectedDate = DateUtils2.formatNow("yyyy-MM-dd")
        val cur_day = findViewById<TextView>(R.id.cur_day)
        cur_day.text = selectedDate
        val tvSelectDate = findViewById<TextView>(R.id.tvSelectDate)
        tvSelectDate.text = DateUtils2.formatNow("yyyy-MM-dd")


        //#. 清单详情
        val recyclerView =
            findViewById<RecyclerView>(R.id.rvContent_supermarketDailyStatement)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = DailyConsumeAdapter()
        recyclerView.adapter = adapter
        // getData sends viewModel.dailyConsumePage as it stands; this file only ever resets it to
        // 0.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Loads more only while the loaded item count is below totalCount. Since
                // totalCount starts at "0", no extra page is fetched before a response supplies
                // total_num.
                if (!TextUtils.isEmpty(totalCount) && adapter.items.size < Integer.valueOf(totalCount)) {
                    getData()
                }
            }
        })
        viewModel.dailyConsume.observe(this, object : Observer<DailyConsumeInfoBean?> {
            override fun onChanged(beanResultsBean: DailyConsumeInfoBean?) {
                // The no-data view appears only when the first page is empty; an empty later page
                // keeps the rows already shown.
                if (beanResultsBean!!.cost_list.isEmpty() && viewModel.dailyConsumePage === 0) {
                    findViewById<View>(R.id.allNoData).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.allNoData).visibility = View.GONE
                }
                // An empty total_num leaves the previous count in place.
                if (!TextUtils.isEmpty(beanResultsBean.total!!.total_num)) {
                    totalCount = beanResultsBean.total!!.total_num.toString()
                }
                // Page 0 replaces the list, for a new date or the first load; any other page
                // appends.
                if (viewModel.dailyConsumePage === 0) {
                    adapter!!.replaceItems(beanResultsBean.cost_list!!)
                } else {
                    adapter!!.addItems(beanResultsBean!!.cost_list!!)
                }
                // The total label changes only when totalfee is present; otherwise it keeps its
                // previous text.
                if (!TextUtils.isEmpty(beanResultsBean.total!!.totalfee)) {
                    //#. 金额总计
                    val tv_total = findViewById<TextView>(R.id.tv_total)
                    tv_total.text = "金额总计: " + beanResultsBean.total!!.totalfee
                }
            }
        })


        //消费人信息
        viewModel.dailyConsumeTime.observe(this, object : Observer<DailyConsumeInfoBean2?> {
                override fun onChanged(beanResultsBean: DailyConsumeInfoBean2?) {
                    // A response with a null ihspcode leaves bean unset and the labels unchanged,
                    // so the date picker stays disabled.
                    if (beanResultsBean!!.ihspcode != null) {
                        bean = beanResultsBean!!
                        val hospital_num = findViewById<TextView>(R.id.hospital_num)
                        hospital_num.text = "住院号: " + beanResultsBean.ihspcode
                        val department = findViewById<TextView>(R.id.department)
                        department.text = "入院科室: " + beanResultsBean.depart_name
                    }
                }
            })

        // Both requests go out after the observers are attached, and their results arrive through
        // the handlers above.
        viewModel.getDailyConsumeTime(hospitalId, bindId)

        getData()
    }


    /**
     * Total record count as text, taken from the last response that carried total_num.
     */
    private var totalCount = "0"
    /**
     * Current day in yyyy-MM-dd form; getData sends it as both the start and the end of the range.
     */
    private var selectedDate = ""
    /**
     * Requests one day's records, ten per page, at the view model's current page.
     */
    fun getData() {
        viewModel.getDailyConsume(
            hospitalId,
            bindId,
            selectedDate,
            selectedDate,
            viewModel.dailyConsumePage,
            10
        )
    }

    private var initialLoad = true
}
