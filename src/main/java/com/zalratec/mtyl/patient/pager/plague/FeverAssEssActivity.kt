/*
 * Shows a full-screen fever assessment page under a transparent status bar with dark icons;
 * tapping view37 closes it without an exit animation.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.publicutils.statusbar.StatusBarUtils
import kotlinx.android.synthetic.main.activity_fever_ass_ess.*

class FeverAssEssActivity : BaseActivity() {


    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_fever_ass_ess)
    }

    override fun requestRuntimePermissions() {

    }

    override fun initTitleBar() {
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
    }


    override fun initListener() {
        view37.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                // The zero animations match how FeverClinicsActivity opens this screen, so it
                // appears and disappears without a transition.
                overridePendingTransition(0,0)
            }

        })
    }
}
