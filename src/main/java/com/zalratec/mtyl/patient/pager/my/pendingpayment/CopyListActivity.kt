/*
 * Displays a paged list of ReportInfoBean items for one id and hospital code passed through the
 * launching intent, using MyCopyListViewModel for loading and PatientRecommendAdapter for rows.
 * requestRuntimePermissions registers an observer on copyList and reads the intent extras before
 * handing over to the base class. getDataFromNet asks the view model for a page, and each emitted
 * page either replaces or extends the adapter's items. A refresh resets pageIndex to 0. Tapping an
 * item opens ExpandableListActivity for that record's hospital and bill number.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.ui.ExpandableListActivity
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.doctor.ui.MyCopyListViewModel
import com.zalratec.mtyl.patient.adapter.PatientRecommendAdapter
import kotlinx.android.synthetic.main.activity_copy_list.*

class CopyListActivity :
    BaseRecyclerViewDBActivity<MyCopyListViewModel, ViewDataBinding, ReportInfoBean>() {
    companion object {
        val idKey = "id"

        /**
         * The extra keys written here must match the ones read in requestRuntimePermissions: idKey
         * for the id and the literal "hospital_id" for the hospital code.
         */
        fun start(context: Context, id: Int, hospital_id: String) {
            val intent = Intent(context, CopyListActivity::class.java).apply {
                putExtra(idKey, id)
                putExtra("hospital_id", hospital_id)
            }
            context.startActivity(intent)
        }
    }

    // Stays 0 when the launching intent carries no id extra, because getIntExtra falls back to 0.
    var id = 0

    var hospital_id: String? = ""

    var patientName: String? = null

    override fun requestRuntimePermissions() {
        swipe_target.setBackgroundColor(Color.parseColor("#FFF8F8F8"))
        viewModel.copyList.observe(this, Observer {
            // The empty view appears only when the first page comes back empty. For example, an
            // empty list at pageIndex 2 keeps the view hidden.
            allNoData.visibility = if (it.isEmpty() && viewModel.pageIndex == 0) View.VISIBLE else View.GONE
            if (isRefresh) {
                dbAdapter.replaceItems(it)
            } else {
                dbAdapter.addItems(it)
            }
            // An empty page marks the load-more footer as finished.
            if (it.isEmpty()) {
                swipe_load_more_footer.setOver(true)
            }
        })
        // The extras are read before the super call, so id and hospital_id already hold their
        // values for anything the base implementation runs.
        id = intent.getIntExtra(idKey, 0)
        hospital_id = intent.getStringExtra("hospital_id")
        super.requestRuntimePermissions()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        swipeToLoadLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads the list, using the current pageIndex. Cancelled results leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getDataFromNet()
        }
    }

    override fun setAdapter(): BaseBindingAdapter<ReportInfoBean, ViewDataBinding> {
        return PatientRecommendAdapter() as BaseBindingAdapter<ReportInfoBean, ViewDataBinding>
    }

    override fun layoutId(): Int = R.layout.activity_copy_list

    override fun setTitle(): String = "申请复印病历"

    override fun onRefresh() {
        // Resetting to 0 before the base refresh makes the reload start at the first page, which
        // the observer's empty-view check depends on.
        viewModel.pageIndex = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {
        // Pages are requested 1000 items at a time. The callback clears both the refresh and
        // load-more indicators, whichever one started the load.
        viewModel.loadCopyList(hospital_id, id, viewModel.pageIndex, 1000) {
            swipeToLoadLayout.isLoadingMore = false
            swipeToLoadLayout.isRefreshing = false
        }
    }

    override fun initListener() {
        super.initListener()
        allBack.setOnClickListener { onBackPressed() }
    }

    override fun handleEvent(msg: Message2) {
        // Only code 0 opens the detail screen. An obj that is not a ReportInfoBean throws
        // ClassCastException here.
        if (msg.code == 0) {
            val data = msg.obj as ReportInfoBean
            val toExpandableListActivity = Intent(context, ExpandableListActivity::class.java).apply {
                // The record's billno is passed on under the key "account".
                putExtra("hospital_id", data.hospital_id)
                putExtra("account", data.billno)
            }
            startActivity(toExpandableListActivity)
        }
    }
}
