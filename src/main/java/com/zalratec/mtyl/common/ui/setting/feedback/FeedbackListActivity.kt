/*
 * Shows four problem categories, and each one opens the feedback form with its own category label,
 * which that form submits as the feedback type.
 */
package com.zalratec.mtyl.common.ui.setting.feedback

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import kotlinx.android.synthetic.main.activity_feedback_list.*

class FeedbackListActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_feedback_list)
        tvTitle.setText(R.string.opinion_feedback)
    }

    // Empty, because this screen reads no intent extras and needs no permissions.
    override fun requestRuntimePermissions() {

    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        tvPayProblem.setOnClickListener {
            // The label passed here is sent as the feedback's type.
            FeedbackActivity.start(this, "支付问题")
        }

        tvBreakdownProblem.setOnClickListener {
            FeedbackActivity.start(this, "崩溃问题")
        }

        tvConsultBreakOff.setOnClickListener {
            FeedbackActivity.start(this, "咨询中断")
        }
        tvOtherProblem.setOnClickListener {
            FeedbackActivity.start(this, "其它问题")
        }
    }
}
