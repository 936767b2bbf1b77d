/*
 * Shows the title and content of one BZGGBean notice passed under the "data" extra. initData sets
 * the layout and the header text, and requestRuntimePermissions fills the two text views.
 */
package com.zalratec.mtyl.common.ui.advertisement.nofity

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.BZGGBean

import kotlinx.android.synthetic.main.activity_bzggdetails.*

class BZGGDetailsActivity : BaseSwipeActivity() {

    override fun requestRuntimePermissions() {
        // A missing extra, or one that is not a BZGGBean, makes this cast throw.
        val        bean=intent.getSerializableExtra("data") as BZGGBean
        tvTitle_BZGGDetailsActivity.text=bean.title
        tvContent_BZGGDetailsActivity.text=bean.content
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bzggdetails)
        tvTitle.text="公告详情"
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
    }
}
