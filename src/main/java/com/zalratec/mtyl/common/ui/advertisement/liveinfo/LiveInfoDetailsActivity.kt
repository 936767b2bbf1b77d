/*
 * Shows a single live-info item passed in the intent: initData sets the layout and a fixed header
 * title, and requestRuntimePermissions copies the item's title and content into the views.
 */
package com.zalratec.mtyl.common.ui.advertisement.liveinfo

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.LiveInfoBean

import kotlinx.android.synthetic.main.activity_bzggdetails.*

class LiveInfoDetailsActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bzggdetails)
        tvTitle.text = "生活关注详情"
    }

    override fun requestRuntimePermissions() {
        // Callers must put a LiveInfoBean under "data"; if the extra is missing, the non-null cast
        // fails.
        val data = intent.getSerializableExtra("data") as LiveInfoBean
        tvTitle_BZGGDetailsActivity.text = data.title
        tvContent_BZGGDetailsActivity.text = data.content
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }
}
