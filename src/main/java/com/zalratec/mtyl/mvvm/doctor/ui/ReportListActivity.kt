/*
 * Shows a paged list of reports for one id and hospital and lets the user open, find or compare
 * them. The data comes from ReportListViewModel, which sends each page through its reports
 * LiveData. The observer set up in requestRuntimePermissions either replaces or appends the shown
 * items, toggles the no-data panel and closes the load-more footer. A refresh or a search resets
 * pageIndex to 0 before fetching again. A RESULT_OK from any child screen also triggers a reload.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.CompareReportActivity
import com.zalratec.mtyl.common.ui.ExpandableListActivity
import com.zalratec.mtyl.common.ui.account.ReportVertifyActivity
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.doctor.adapter.ReportListAdapter
import kotlinx.android.synthetic.main.activity_report_list.*
import org.jetbrains.anko.toast

/**
 * 报告列表
 **/
class ReportListActivity :
    BaseRecyclerViewDBActivity<ReportListViewModel, ViewDataBinding, ReportInfoBean>() {
    /**
     * Filled from the idKey extra and falls back to 0 when the extra is absent.
     */
    var id = 0
    var hospital_id: String? = ""
    var patientName: String? = null

    override fun layoutId(): Int {
        return R.layout.activity_report_list
    }

    override fun setTitle(): String {
        return "体检结果"
    }

    override fun requestRuntimePermissions() {
        swipe_target.setBackgroundColor(Color.parseColor("#FFF8F8F8"))
        viewModel.reports.observe(this, Observer<java.util.ArrayList<ReportInfoBean>> {
            val ll = findViewById<LinearLayout>(R.id.allNoData)
            // If the first page comes back empty, the no-data panel is shown. If a later page is
            // empty, the panel stays hidden and the items already shown remain.
            if (it.isEmpty() && viewModel.pageIndex == 0) {
                ll.visibility = View.VISIBLE
            } else
                ll.visibility = View.GONE

            if (isRefresh)
                // isRefresh comes from the base class: a refresh replaces the shown items and a
                // load-more appends to them.
                dbAdapter.replaceItems(it!!)
            else
                dbAdapter.addItems(it!!)

            // An empty page means there is nothing more to load, so the footer stays closed until
            // a search reopens it.
            if (it.isEmpty()) {
                swipe_load_more_footer!!.setOver(true)
            }
        })

        // The extras are read before super.requestRuntimePermissions(), because getDataFromNet() sends them
        // with the request.
        id = intent.getIntExtra(idKey, 0)
        hospital_id = intent.getStringExtra("hospital_id")
        super.requestRuntimePermissions()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        swipeToLoadLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload keeps the current pageIndex rather than resetting it.
        if (resultCode == Activity.RESULT_OK) {
            getDataFromNet()
        }
    }

    override fun setAdapter(): BaseBindingAdapter<ReportInfoBean, ViewDataBinding> {
        return ReportListAdapter() as BaseBindingAdapter<ReportInfoBean, ViewDataBinding>
    }

    override fun onRefresh() {
        viewModel.pageIndex = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {
        // Requests pages of 10 items starting at pageIndex. The complete callback stops both the
        // refresh indicator and the load-more indicator.
        viewModel.getReportList(hospital_id, id, viewModel.pageIndex, 10) {
            swipeToLoadLayout!!.isLoadingMore = false
            swipeToLoadLayout!!.isRefreshing = false
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        // The listener returns false, so the keyboard's default action handling still runs after a
        // search.
        findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    patientName =
                        findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).text.toString().trim()
                    findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).text.clear()
                    // Resets paging, reopens the footer and empties the adapter before fetching,
                    // so the results of the search start from an empty list.
                    viewModel.pageIndex = 0
                    findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(false)
                    dbAdapter.clearItems()
                    getDataFromNet()
                    patientName = null
                }
            }
            false
        }
    }

    override fun handleEvent(msg: Message2) {
        // Code 0 carries the tapped ReportInfoBean. Its hospital_id and its billno, sent as
        // "account", are passed to the detail screen.
        if (msg.code == 0) {
            val bean = msg.obj as ReportInfoBean
            var intent: Intent
            intent = Intent(mContext, ExpandableListActivity::class.java)
            intent.putExtra("hospital_id", bean.hospital_id)
            intent.putExtra("account", bean.billno)
            startActivity(intent)
        }
    }

    fun findReport(view: View) {
        val intent = Intent(mContext, ReportVertifyActivity::class.java)
        intent.putExtra("hospital_id", hospital_id)
        startActivityForResult(intent, 0x00)
    }

    fun compareReport(view: View) {
        // Comparing needs at least one loaded report, so the user gets a toast instead when the
        // list is empty.
        if (dbAdapter.items.isEmpty()) {
            toast("您没有可对比的报告！")
            return
        }

        // Nothing is started while hospital_id is null.
        hospital_id?.let {
            CompareReportActivity.start(mContext, UserSession.getInstance().uid, hospital_id!!)
        }
    }


    companion object {
        /**
         * This key is shared by start() and by the code in requestRuntimePermissions that reads
         * the extra back.
         */
        val idKey = "id"
        fun start(context: Context, id: Int, hospital_id: String) {
            val intent = Intent(context, ReportListActivity::class.java)
            intent.putExtra(idKey, id)
            intent.putExtra("hospital_id", hospital_id)
            context.startActivity(intent)
        }
    }
}
