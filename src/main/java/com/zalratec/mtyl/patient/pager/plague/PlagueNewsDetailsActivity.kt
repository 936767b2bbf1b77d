package com.zalratec.mtyl.patient.pager.plague

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean

/**
 * 新闻详情
 */
class PlagueNewsDetailsActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_plague_news_details)
        findViewById<TextView>(R.id.tvTitle).text = "内容详情"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun requestRuntimePermissions() {
        // Reads the news bean here, not in initData, so the layout set there already holds these
        // views; a missing or wrong-typed "data" extra throws.
        val bean = intent.getSerializableExtra("data") as PlagueNewsInfoBean
        findViewById<TextView>(R.id.tvTitle_plagueNewsDetailsActivity).text = bean.title
        findViewById<TextView>(R.id.tvContent_plagueNewsDetailsActivity).text = bean.content
    }
}
