/*
 * Shows the title and content of a medical dynamics item passed as the serializable "data" extra,
 * under a fixed page title with a back button.
 */
package com.zalratec.mtyl.common.ui.advertisement.dynamics

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.MedicalDynamicsBean

import kotlinx.android.synthetic.main.activity_medical_dynamicsdetails.*

class MedicalDynamicsDetailsActivity : BaseSwipeActivity() {

    override fun requestRuntimePermissions() {
        // These synthetic view lookups need the layout set in initData to be in place already.
        val bean = intent.getSerializableExtra("data") as MedicalDynamicsBean
        tvTitle_MedicalDynamicsDetailsActivity.text = bean.title
        tvContent_MedicalDynamicsDetailsActivity.text = bean.content
    }
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_medical_dynamicsdetails)
        tvTitle.text="医疗动态详情"
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }



}
