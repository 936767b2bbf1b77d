package com.zalratec.mtyl.specialist.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import kotlinx.android.synthetic.main.layout_home_tiles.*

/**
 * 专家首页：专家端的功能入口（会诊、专家团队、直播教学、教学视频）。
 * The screens are started by class name, so this page does not wait on them to be built.
 */
class SpecialistHomeFragment : BaseUiFragment() {
    companion object factory {
        fun newInstance(): SpecialistHomeFragment {
            return SpecialistHomeFragment()
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_home_tiles, null)
    }

    override fun requestRuntimePermissions() {
    }

    override fun initData() {
        tvTitle_home.text = UserSession.getInstance().displayName
        addTile("会诊", "com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity", "in_hospital", false)
        addTile("专家团队", "com.zalratec.mtyl.doctor.ui.team.SpecialistTeamManageActivity")
        addTile("直播教学", "com.zalratec.mtyl.specialist.ui.live.TeachLiveMainActivity")
        if (AppHelper.isProvider()) {
            addTile("教学视频", "com.zalratec.mtyl.doctor.ui.teaching.TeachingVideoByDoctorActivity")
        }
    }

    private fun addTile(label: String, activity: String, key: String? = null, value: Boolean? = null) {
        val tile = View.inflate(mContext, R.layout.item_home_tile, null) as TextView
        tile.text = label
        tile.setOnClickListener {
            val intent = Intent().setClassName(mContext, activity)
            if (value != null) intent.putExtra(key, value)
            startActivity(intent)
        }
        llTiles_home.addView(tile)
    }
}
