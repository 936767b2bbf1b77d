/*
 * Shows one shared treatment record passed in by the list screen under the "data" extra. initData
 * sets the layout and title, requestRuntimePermissions fills the text views from the record, and
 * initListener wires the back button.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.uitls.TextHelper
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean

class PatientRecommendDetailsActivity : BaseSwipeActivity() {
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_patient_recommend_details)
        findViewById<TextView>(R.id.tvTitle).text = "治疗效果"
    }

    override fun requestRuntimePermissions() {
        // The cast throws if the extra is absent or not a PatientRecommendInfoBean.
        var data = intent.getSerializableExtra("data") as PatientRecommendInfoBean
        findViewById<TextView>(R.id.tvDoctorName_patientRecommendDetails).text = data.doctor_name
        findViewById<TextView>(R.id.tvHospitalName_patientRecommendDetails).text = data.hospital_name
        findViewById<TextView>(R.id.tvDepartmentName_patientRecommendDetails).text = data.department_name
        findViewById<TextView>(R.id.tvLocation_patientRecommendDetails).text = data.region_name
        // The illness name is passed both inside the labelled text and on its own, with a color
        // string, to TextHelper.
        TextHelper.setHighlightTextColor(
            findViewById<TextView>(R.id.tvIllnessName2_patientRecommendDetails),
            "疾病名称 : " + data.illness_name_custom,
            data.illness_name_custom,
            "#FF333333"
        )
        findViewById<TextView>(R.id.tvContent_patientRecommendDetails).text = data.therapeutic_effect
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
    }
}
