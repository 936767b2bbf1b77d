/*
 * Entry screen for specialist consultation: initData sets the layout and title, and initListener
 * then maps each tile to the screen it opens. initListener looks views up in the layout that
 * initData sets, so initData must run first. Most tiles build an explicit Intent with mContext,
 * while the specialty-team and nurse tiles go through their activities' start helpers. start is
 * how other screens open this one.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.mvvm.patient.ui.home.SpecialistConsultNurseActivity
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultXActivity
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultXLActivity
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultZActivity
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultZLActivity
import com.zalratec.mtyl.patient.pager.home.specialist.team.SpecialistTeamActivity

/**
 * 专家会诊
 */
class SpecialistConsultGuideActivity : BaseSwipeActivity() {

    override fun initData(extras: Bundle?) {
        // 初始化视图
        setContentView(R.layout.activity_specialist_consult_guide)
        // The title comes from a string resource, not from the Intent.
        findViewById<TextView>(R.id.tvTitle).setText(R.string.specialist)
    }


    override fun requestRuntimePermissions() {
    }

    /**
     * Every lookup here assumes the view exists in the layout that initData set. A missing id
     * makes the non-null call throw.
     */
    override fun initListener() {
        // 设置点击事件监听器
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            // The header back area behaves the same as the system back key.
            onBackPressed()
        }
        //专家团队
        findViewById<ImageView>(R.id.ivTeam_specialistGuide).setOnClickListener {
            // The team image opens SpecialistConsultXLActivity, not the ZL screen opened by the
            // last tile.
            startActivity(Intent(mContext, SpecialistConsultXLActivity::class.java))
        }
        //专科团队
        findViewById<ConstraintLayout>(R.id.constraintLayout_special).setOnClickListener {
            SpecialistTeamActivity.start(mContext)
        }
        //邀请单个副主任及以上医生问诊
        findViewById<ConstraintLayout>(R.id.constraintLayout22).setOnClickListener {
            startActivity(Intent(mContext, SpecialistConsultXActivity::class.java))
        }
        //邀请专科及以上医生问诊
        findViewById<ConstraintLayout>(R.id.constraintLayout23).setOnClickListener {
            startActivity(Intent(mContext, SpecialistConsultZActivity::class.java))
        }
        //专业护士
        findViewById<ConstraintLayout>(R.id.constraintLayout31).setOnClickListener {
            SpecialistConsultNurseActivity.start(mContext)
        }
        //邀请单个主任及以上医生问诊
        findViewById<ConstraintLayout>(R.id.constraintLayout32).setOnClickListener {
            // Opens SpecialistConsultZLActivity, which hosts the list fragment built by newListZl.
            startActivity(Intent(mContext, SpecialistConsultZLActivity::class.java))
        }

    }

    companion object {
        fun start(context: Context) {
            // The Intent carries no extras, since initData reads none.
            context.startActivity(Intent(context, SpecialistConsultGuideActivity::class.java))
        }
    }
}
