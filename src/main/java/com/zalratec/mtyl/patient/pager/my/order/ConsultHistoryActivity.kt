/*
 * Loads one page of up to 100 consult records into a list and shows an empty-state text when none
 * come back. The session decides which request runs: sex2 equal to 0 is treated as a patient and
 * fetches sent records; any other value fetches received ones. The request runs as a coroutine on
 * MainScope, and onDestroy cancels that scope so a late reply cannot touch a closed screen.
 */
package com.zalratec.mtyl.patient.pager.my.order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.mvvm.common.network.ApiService
import com.zalratec.mtyl.mvvm.common.network.RetrofitClient
import com.zalratec.mtyl.patient.adapter.ConsultHistoryAdapter
import com.zalratec.publicutils.DisplayUtils
import kotlinx.android.synthetic.main.activity_consult_history.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 咨询记录：患者看自己发起的咨询，医生、专家看收到的咨询
 */
class ConsultHistoryActivity : BaseSwipeActivity() {
    private val adapter = ConsultHistoryAdapter()
    private val scope = MainScope()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_consult_history)
        tvTitle.text = "咨询记录"
    }

    override fun requestRuntimePermissions() {
        rvConsultHistory.layoutManager = LinearLayoutManager(mContext)
        rvConsultHistory.adapter = adapter
        loadRecords()
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    private fun loadRecords() {
        val uid = UserSession.getInstance().uid.toString()
        val patient = UserSession.getInstance().sex2 == 0
        showLoading()
        scope.launch {
            try {
                val service = RetrofitClient.client.createService(ApiService::class.java)
                // Both requests ask for page 0 with 100 records, and there is no further paging.
                val records = if (patient) service.getSentConsultRecords(uid, "", 0, 100)
                else service.getReceivedConsultRecords(uid, 0, 100)
                // The spinner is dismissed before the result is checked, so both a success and a
                // server error clear it.
                dismissLoading()
                if (records.isSuccess()) {
                    // A success with no info is shown as an empty list with the empty-state text.
                    val list = records.info ?: ArrayList()
                    adapter.setData(list)
                    tvNoData_consultHistory.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    DisplayUtils.showLastToast(mContext, records.error)
                }
            } catch (e: Exception) {
                // A cancellation from onDestroy is rethrown so the coroutine ends quietly, with no
                // network-error message on a closed screen.
                if (e is CancellationException) throw e
                dismissLoading()
                AppHelper.showNetworkError(mContext, e)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
