/*
 * Shows a paged list of feedback entries for the signed-in user, queried by the session's invite
 * code through the view model. Results arrive through the view model's patients LiveData: a
 * refresh replaces the rows, any other load appends them, and an empty page marks the load-more
 * footer as finished. onRefresh resets the page to 0 before the base refresh runs, so the
 * empty-state image can only appear for a first page with no rows. Tapping an entry opens
 * PatientFeedbackPatientListActivity in one of two query modes, chosen by the entry's type.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.advertisement.medical.info.DoctorQuestionListActivity
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.doctor.adapter.PatientFeedbackAdapter
import com.zalratec.mtyl.patient.pager.my.order.QuestionCreateActivity

class PatientFeedbackActivity : BaseRecyclerViewDBActivity<PatientFeedbackViewModel, ViewDataBinding, PatientFeedbackInfoBean>() {
    companion object Launcher {

        /**
         * No extras are put on the intent, so the screen takes its identity from UserSession.
         */
        fun start(context: Context) {
            val intent = Intent(context, PatientFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    var hospital_id: String? = null

    var department_id: String? = null

    /**
     * Read once when the activity object is built and passed unchanged to every
     * getHospitalVisitList call.
     */
    var doctor_id = UserSession
            .getInstance()
            .inviteCode

    override fun requestRuntimePermissions() {
        findViewById<RecyclerView>(R.id.swipe_target).setBackgroundColor(Color.parseColor("#FFF8F8F8")) //背景色设置
        // The empty-state view shows only when the result is empty and the page is 0. For example,
        // an empty third page leaves the placeholder hidden and the existing rows in place.
        viewModel.patients.observe(this, Observer { result ->
            findViewById<ConstraintLayout>(R.id.constraintLayout29).visibility = if (result.isEmpty() && viewModel.page == 0) View.VISIBLE else View.GONE//无数据或者新增科室时没有监测到刷新里没有数据出现该图片
            if (isRefresh) {
                dbAdapter.replaceItems(result)
            } else {
                dbAdapter.addItems(result)
            }
            // An empty page is taken to mean there is no more data, so the footer is set to its
            // finished state.
            if (result.isEmpty()) {
                findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(true)
            }
        })
        super.requestRuntimePermissions()

    }

    override fun layoutId(): Int {
        return R.layout.activity_patient_feedback

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setBackgroundColor(Color.parseColor(("#F4F4F4")))//背景色设置
    }

    override fun setAdapter(): BaseBindingAdapter<PatientFeedbackInfoBean, ViewDataBinding> {
        return PatientFeedbackAdapter() as BaseBindingAdapter<PatientFeedbackInfoBean, ViewDataBinding>
    }

    override fun onRefresh() {
        // The page goes back to 0 before super.onRefresh() so the reload starts from the first
        // page and the empty-state check sees page 0.
        viewModel.page = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {

        // The completion callback clears both the load-more and refreshing flags, whichever
        // gesture started the request.
        viewModel.getHospitalVisitList(doctor_id) {
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
        }
    }

    override fun setTitle(): String {
        return "回访反馈"
    }

    override fun handleEvent(msg: Message2) {
        // Code 0 carries the tapped PatientFeedbackInfoBean. Type 1 passes its hsp_return_visit_id
        // with a doctor id of 0. Any other type passes id 0 and the entry's id. For example, type
        // 2 with id 15 arrives as id 0 and doctor_id "15", so the list screen queries by doctor.
        if (msg.code == 0) {
            val doctor = msg.obj as PatientFeedbackInfoBean
            if (doctor.type ==1){
                PatientFeedbackPatientListActivity.PatientListLauncher.start(mContext,doctor.hsp_return_visit_id, 0)
            }else{
                PatientFeedbackPatientListActivity.PatientListLauncher.start(mContext,0,doctor.id)
            }
        }
    }

    /**
     * The View parameter is unused; the signature fits a layout onClick handler, as does
     * createModel below.
     */
    fun getModel(view: View) {
        startActivity(Intent(this, DoctorQuestionListActivity::class.java))
    }
    fun createModel(view: View) {
        startActivity(Intent(this, QuestionCreateActivity::class.java))
    }

}
