/*
 * Shows a fixed-title treatment evaluation screen with a back button and a join action that opens
 * the patient question list.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity

import kotlinx.android.synthetic.main.liaoxiao_layout.*

class PatientEvaleteActivity : BaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.liaoxiao_layout)
    }

    override fun requestRuntimePermissions() {
        tvTitle.text = "疗效评估"
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    // The View parameter is unused, and no extras are put on the Intent, so the question list gets
    // no context from this screen.
    fun join(view: View) {
        startActivity(Intent(context, PatientQuestionListActivity::class.java))
    }
}
