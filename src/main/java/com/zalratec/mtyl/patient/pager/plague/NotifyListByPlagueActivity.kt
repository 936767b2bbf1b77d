/*
 * Shows a paged list of notification records for the signed-in user, filtered by a date range
 * chosen on screen. The base recycler activity supplies pageIndex and the refresh cycle;
 * setObservable turns the current state into the request, and the adapter renders the records. Two
 * date labels hold the range being edited, and only the query button copies them into startDate
 * and endDate and reloads.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.NotifyListPlagueAdapter
import com.zalratec.mtyl.patient.bean.NotifyListByPlagueInfoBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.Observable
import java.util.Calendar

class NotifyListByPlagueActivity : BaseRecyclerViewActivity<NotifyListByPlagueInfoBean>() {

    override fun setLayout(): Int = R.layout.activity_notify_list_by_plague

    override fun setTitle(): String = "通知信息"

    @Suppress("UNCHECKED_CAST")
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> = NotifyListPlagueAdapter() as BaseRecyclerAdapter<D>

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<NotifyListByPlagueInfoBean>>> {
        // Page size is fixed at 10 and pageIndex comes from the base class; startDate and endDate
        // stay null until the first query.
        return RetrofitManager.getInstance().getApiService().getNotifyListByPlague(
                UserSession.getInstance().uid.toString(),
                null,
                startDate,
                endDate,
                pageIndex,
                10)
    }

    override fun onListClick(position: Int, infoEntityRecord: NotifyListByPlagueInfoBean) {
    }

    /**
     * Both stay null until the query button sets them, so changing a label alone never alters the
     * request.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        // Both labels start at today's date in yyyy-MM-dd, the format the pickers write, so
        // querying without picking sends today as both bounds.
        findViewById<TextView>(R.id.tvStartDate_notifyListByPlague).text = DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvEndDate_notifyListByPlague).text = DateUtils2.formatNow("yyyy-MM-dd")
    }

    override fun initListener() {
        super.initListener()
        //开始日期
        findViewById<TextView>(R.id.tvStartDate_notifyListByPlague).setOnClickListener {
            showDatePicker(findViewById(R.id.tvStartDate_notifyListByPlague))
        }
        //结束日期
        findViewById<TextView>(R.id.tvEndDate_notifyListByPlague).setOnClickListener {
            showDatePicker(findViewById(R.id.tvEndDate_notifyListByPlague))
        }
        //查询
        findViewById<TextView>(R.id.tvQuery_notifyListByPlague).setOnClickListener {
            // Reading the labels here, not in the pickers, means a later refresh without pressing
            // query still uses the earlier range.
            startDate = findViewById<TextView>(R.id.tvStartDate_notifyListByPlague).text.toString()
            endDate = findViewById<TextView>(R.id.tvEndDate_notifyListByPlague).text.toString()
            showLoading()
            onRefresh()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker(textView: TextView) {
        // The dialog opens on the current date, not on the date already in the label.
        val calendar: Calendar = Calendar.getInstance()
        // The picker's month is zero-based, so one is added; month and day are zero-padded, so
        // month index 8 and day 3 give year-09-03.
        val datePickerDialog = DatePickerDialog(context,
                { _, year, month, dayOfMonth ->
                    textView.text = "$year-${if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Cancelling the dialog leaves the label's text unchanged.
        datePickerDialog.setCancelable(true)
        datePickerDialog.setCanceledOnTouchOutside(true)
        datePickerDialog.show()
    }
}
