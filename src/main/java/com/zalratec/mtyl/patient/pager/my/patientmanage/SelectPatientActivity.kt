/*
 * Lets the user pick one of their patients and returns it to the caller in the "patientInfo"
 * result extra. The list is loaded from fetchPatients for the session uid when
 * requestRuntimePermissions runs, and again on every onResume. Patients added through
 * AddPatientActivity or PatientActivity therefore appear when the user comes back. PatientObserver
 * receives responses on the main thread. It fills PatientListAdapter when the result is 200 and
 * shows an error dialog otherwise.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.PatientListAdapter
import com.zalratec.mtyl.patient.bean.PatientListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_select_patient.*

class SelectPatientActivity : BaseSwipeActivity() {
    // A single adapter instance is shared by the RecyclerView, PatientObserver and the item click
    // listener.
    internal val adapter: PatientListAdapter = PatientListAdapter()

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_select_patient)

        // Shows the title bar's text action, which initListener wires to PatientActivity.
        allText.visibility = View.VISIBLE
        tvText.text = "管理"
        tvTitle.text = "选择患者"
    }

    override fun requestRuntimePermissions() {
        // Rows created without their own layout params wrap their width and fill the parent's
        // height.
        rvList_selectPatient.layoutManager = object : LinearLayoutManager(context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
            }
        }
        rvList_selectPatient.adapter = adapter

        // The loading indicator is shown only before this first fetch, and onResume fetches again
        // without it.
        showLoading()
        loadPatientList()
    }

    private fun loadPatientList() {
        ApiClient.getInstance().apiService
                .fetchPatients(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientObserver())
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        allText.setOnClickListener {
            startActivity(Intent(context, PatientActivity::class.java))
        }

        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent()
                // The selected InfoEntity goes back under "patientInfo" with RESULT_OK before the
                // screen closes.
                intent.putExtra("patientInfo", adapter.getItem2(position))
                setResult(Activity.RESULT_OK, intent)

                onBackPressed()
            }
        })

        llAddPatient_selectPatient.setOnClickListener {
            startActivity(Intent(context, AddPatientActivity::class.java))

            overridePendingTransition(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Fetching again on resume picks up changes made in AddPatientActivity or PatientActivity.
        loadPatientList()
    }

    inner class PatientObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun handleResult(t: ResponseDataBaseBean<*>) {
            // The base class handling runs first, before the result code is checked.
            super.handleResult(t)

            if (t.result == 200) {
                // info is untyped in ResponseDataBaseBean<*>, so it is cast unchecked to the
                // patient list type the adapter expects.
                this@SelectPatientActivity.adapter.setData(t.info as ArrayList<PatientListBean.InfoEntity>)
            } else {
                // A result other than 200 shows the server's error text in a dialog instead of
                // filling the list.
                this@SelectPatientActivity.showErrorDialog(t.error, true)
            }
        }
    }
}
