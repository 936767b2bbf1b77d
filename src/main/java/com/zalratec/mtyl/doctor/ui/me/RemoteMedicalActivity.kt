/*
 * Remote consultation screen with no data of its own. initData sets the layout and title, and
 * initListener sends the back row to onBackPressed.
 */
package com.zalratec.mtyl.doctor.ui.me

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity

/**
 * 远程会诊
 */
class RemoteMedicalActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_remote_medical)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.remote_medical)

    }

    /**
     * Nothing is requested or loaded here.
     */
    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

    }


}
