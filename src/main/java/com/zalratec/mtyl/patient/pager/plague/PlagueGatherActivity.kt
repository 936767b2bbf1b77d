/*
 * Lets the user pick a patient on a separate list screen, then opens screens to add or view that
 * patient's daily records, or a notification list. The chosen patient comes back through
 * onActivityResult and is kept in patientInfo. Both daily-record buttons need it before they
 * navigate and only show a toast without it. The notification button works without a patient.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import org.jetbrains.anko.toast

/**
 * 疫情采集
 */
class PlagueGatherActivity : BaseSwipeActivity() {

    /**
     * Request code that ties the patient-list launch to its result in onActivityResult.
     */
    private val selectPatientRequestCode = 1

    /**
     * Null until a patient is returned from the list; read by the add and check buttons.
     */
    private var patientInfo: PatientByPlagueInfoBean? = null

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_plague_gather)
        findViewById<TextView>(R.id.tvTitle).text = "疫情采集"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvSelectPatient_plagueGather).setOnClickListener {
            startActivityForResult(Intent(mContext, PatientListByPlagueActivity::class.java), selectPatientRequestCode)

        }
        findViewById<ConstraintLayout>(R.id.clAddDayInfo_plagueGather).setOnClickListener {
            if (patientInfo == null) {
                toast("请先选择患者")
            } else {
                // Non-null here because of the check just above, and both run on the main thread.
                PatientCommitDayInfoActivity.start(mContext, patientInfo!!)
            }

        }
        findViewById<ConstraintLayout>(R.id.clCheckDayInfo_plagueGather).setOnClickListener {
            if (patientInfo == null) {
                toast("请先选择患者")
            } else {
                val intent = Intent(mContext, PatientQueryDayInfoActivity::class.java)
                // The query screen gets the patient bean under the "data" key.
                intent.putExtra("data", patientInfo)
                startActivity(intent)
            }

        }
        findViewById<ConstraintLayout>(R.id.clCheckNotify_plagueGather).setOnClickListener {
            startActivity(Intent(mContext, NotifyListByPlagueActivity::class.java))
        }
    }

    override fun requestRuntimePermissions() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results return before the request code is checked, so backing out keeps any
        // earlier selection.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == selectPatientRequestCode) {
            // Expects the list screen to return the bean under "data"; a null intent or a missing
            // extra throws here.
            patientInfo = data!!.getSerializableExtra("data") as PatientByPlagueInfoBean
            findViewById<TextView>(R.id.tvSelectPatient_plagueGather).text = patientInfo!!.name
        }

    }
}
