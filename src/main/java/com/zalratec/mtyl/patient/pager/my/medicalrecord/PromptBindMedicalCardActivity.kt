/*
 * Prompt screen that sends the user to BindMedicalCardGuideActivity to bind a medical card,
 * passing on the patient id when one was given, then closes itself.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardGuideActivity

class PromptBindMedicalCardActivity : BaseSwipeActivity() {


    /**
     * 0 means that no patient id came with the intent.
     */
    private  var patientId = 0


    override fun initData(arg0: Bundle?) {
        setContentView(R.layout.activity_prompt_bind_medical_card)

        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.setText(R.string.hint)


    }

    override fun requestRuntimePermissions() {
        patientId = intent.getIntExtra("patient_id", 0)

    }

    override fun initListener() {
        findViewById<View>(R.id.allBack).setOnClickListener { onBackPressed() }
    }


    /**
     * Both branches open the guide, and only a nonzero id is forwarded. finish removes this
     * prompt, so going back from the guide skips it.
     */
    fun bindMedicalCard(v: View) {
        if (patientId != 0) {
            val intent = Intent(mContext, BindMedicalCardGuideActivity::class.java)
            intent.putExtra("patient_id", patientId)
            startActivity(intent)
        } else {
            startActivity(Intent(mContext, BindMedicalCardGuideActivity::class.java))
        }

        finish()
    }
}
