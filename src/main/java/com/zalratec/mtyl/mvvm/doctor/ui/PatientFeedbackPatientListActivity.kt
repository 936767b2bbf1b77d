/*
 * Lists the patients behind one feedback entry, in one of two modes chosen by the launch extras. A
 * non-empty doctor_id string queries getDoctorPatientList. Otherwise getHospitalVisitPatientList
 * is queried with the int id and an optional patient-name filter. Rows come through the patients
 * LiveData with the same rules as the feedback screen: a refresh replaces, other loads append, and
 * an empty page ends load-more. The search key resets paging and the list before refetching. A tap
 * opens either a web page for the visit or a question detail screen, depending on whether id is
 * non-zero.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.advertisement.medical.info.PatientQuestionDetailActivity
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.doctor.adapter.PatientFeedbackPatientAdapter
import com.zalratec.mtyl.patient.pager.home.web.H5Activity

class PatientFeedbackPatientListActivity : BaseRecyclerViewDBActivity<PatientFeedbackPatientListViewModel, ViewDataBinding, PatientFeedbackPatientInfoBean>() {
    companion object PatientListLauncher {
        /**
         * This key is shared by start() and the read in requestRuntimePermissions, so both must
         * use the same string.
         */
        val extraKey = "id"

        fun start(context: Context, id: Int, doctor_id: Int) {
            val intent = Intent(context, PatientFeedbackPatientListActivity::class.java)
            intent.putExtra(extraKey, id)
            // The doctor id travels as a string; a 0 from the caller arrives as an empty value.
            intent.putExtra("doctor_id", if (doctor_id == 0) "" else doctor_id.toString())

            context.startActivity(intent)
        }
    }
    /**
     * Stays 0 when the extra is missing. A non-zero value sends taps to the web page branch in
     * handleEvent.
     */
    var id = 0
    /**
     * Overwritten from the intent. getStringExtra can give null when the extra is absent, and
     * TextUtils.isEmpty treats null the same as "".
     */
    var doctor_id: String? = ""
    /**
     * Null until the first search. After that it holds the trimmed query, which may be an empty
     * string.
     */
    var patientName: String? = null

    override fun requestRuntimePermissions() {
        findViewById<RecyclerView>(R.id.swipe_target).setBackgroundColor(Color.parseColor("#FFF8F8F8")) //背景色设置
        // The empty-state and footer rules match PatientFeedbackActivity: the placeholder shows
        // only for an empty first page.
        viewModel.patients.observe(this, Observer { result ->
            findViewById<LinearLayout>(R.id.allNoData).visibility = if (result.isEmpty() && viewModel.page == 0) View.VISIBLE else View.GONE//无数据或者新增科室时没有监测到刷新里没有数据出现该图片
            if (isRefresh) {
                dbAdapter.replaceItems(result)
            } else {
                dbAdapter.addItems(result)
            }
            if (result.isEmpty()) {
                findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(true)
            }
        })
        // For example, start(context, 7, 0) gives id 7 and doctor_id "", so getDataFromNet takes
        // the visit branch.
        id = intent.getIntExtra(extraKey, 0)
        doctor_id = intent.getStringExtra("doctor_id")
        super.requestRuntimePermissions()

    }

    override fun layoutId(): Int {
        return R.layout.activity_patient_feedback_patient_list

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setBackgroundColor(Color.parseColor("#F8F8F8"))//背景色设置F8F8F8
    }

    override fun setAdapter(): BaseBindingAdapter<PatientFeedbackPatientInfoBean, ViewDataBinding> {
        return PatientFeedbackPatientAdapter() as BaseBindingAdapter<PatientFeedbackPatientInfoBean, ViewDataBinding>
    }

    override fun onRefresh() {
        // Only paging is reset here; patientName keeps its value, so a pull-to-refresh reloads the
        // filtered list.
        viewModel.page = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {
        // doctor_id is empty from start() when 0 was passed; the visit branch runs only when the
        // extra is absent or empty.
        if (!TextUtils.isEmpty(doctor_id)) {//如果doctor_id不为空，我们就走这边
            // The !! cannot fail here, because the isEmpty check has already ruled out null.
            viewModel.getDoctorPatientList(doctor_id!!) {
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
            }
        } else {
            // patientName is null unless a search has been made.
            viewModel.getHospitalVisitPatientList(id, patientName) {
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
            }
        }

    }

    override fun setTitle(): String {
        return "已反馈患者"
    }

    override fun initListener() {
        super.initListener()
        // The listener returns false for every action, so the editor event is never reported as
        // handled.
        findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).setOnEditorActionListener { _, actionId, _ ->
            //判断是否是“搜索”键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed before it is stored, for example "  Li " becomes "Li". The
                // box is then cleared, while the filter stays in patientName.
                patientName = findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).text.trim().toString()
                findViewById<EditText>(R.id.etEnter_patientFeedbackPatientList).text.clear()
                viewModel.page = 0
                // The footer is re-enabled because an earlier empty page may have marked it
                // finished. The adapter is emptied first because the observer appends rows unless
                // isRefresh is set.
                findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(false)
                dbAdapter.clearItems()
                getDataFromNet()
                // The name stays set after the request starts, so later refresh or load-more
                // calls keep the filter.
            }
            false
        }
    }

    override fun handleEvent(msg: Message2) {
        if (msg.code == 0) {
            // The query string is built from this screen's id and session values, not from fields
            // of the tapped row.
            if (id != 0) {
                val doctor = msg.obj as PatientFeedbackPatientInfoBean
                H5Activity.startActivity(mContext, "https://www.app.example/h5/rv/return_visit/index.html?hsp_return_visit_id=$id&uid=${UserSession.getInstance().uid}&hospital_id=${UserSession.getInstance().deviceToken}",0)
            } else {
                // The question's evaluat_id is passed under the "id" extra to
                // PatientQuestionDetailActivity.
                val question = msg.obj as PatientFeedbackPatientInfoBean
                val intent = Intent(mContext, PatientQuestionDetailActivity::class.java)
                intent.putExtra("id", question.evaluat_id)
                startActivity(intent)
            }


        }
    }

}
