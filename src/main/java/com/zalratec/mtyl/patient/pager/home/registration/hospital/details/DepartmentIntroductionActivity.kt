/*
 * Shows a department introduction, passed as the "data" intent extra, in a scrollable text view
 * under a transparent status bar, and closes with no exit animation when the close icon is tapped.
 * The text is bound in requestRuntimePermissions, so it needs the layout from initData to be set
 * first.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.publicutils.statusbar.StatusBarUtils
import kotlinx.android.synthetic.main.activity_department_introduction.*

class DepartmentIntroductionActivity : BaseSwipeActivity() {

    override fun initTitleBar() {
        // 状态栏背景色透明
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_department_introduction)
    }

    override fun initListener() {
        ivClose_DepI.setOnClickListener {
            finish()
            // A zero pair of animation resources after finish drops the close transition.
            overridePendingTransition(0, 0)
        }
    }

    override fun requestRuntimePermissions() {
        // 绑定数据
        tvContent_DepartmentIntroduction.text = "\t\t\t${intent.getStringExtra("data")}"
        // Lets the text view scroll its own content when the introduction is taller than the view.
        tvContent_DepartmentIntroduction.movementMethod = ScrollingMovementMethod.getInstance()
    }
}
