/*
 * Shows a fixed prompt screen under the queue-number title, with a back control and a button that
 * opens ReservationRecordActivity. It requests no runtime permissions.
 */
package com.zalratec.mtyl.patient.pager.my.lineup

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity

class RegistrationPromptActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        // The layout must be set here, before any findViewById, or the lookups in initListener
        // would return null.
        setContentView(R.layout.activity_registration_prompt)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.paiduijiaohao)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btnClick_prompt).setOnClickListener {
            startActivity(Intent(mContext, ReservationRecordActivity::class.java), true)
        }
    }

    /**
     * Left empty, so this screen asks for no runtime permissions.
     */
    override fun requestRuntimePermissions() {

    }
}
