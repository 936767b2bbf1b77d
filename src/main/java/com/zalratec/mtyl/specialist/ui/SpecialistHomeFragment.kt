/*
 * Builds the specialist home screen from one tiles layout. initData puts the signed-in user's
 * display name in the title and adds a row of text tiles, each of which opens a screen when
 * tapped. Both addTile overloads end in the same inflate-and-append step, so tiles appear in the
 * order they are added.
 */
package com.zalratec.mtyl.specialist.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity
import com.zalratec.mtyl.doctor.ui.teaching.TeachingVideoByDoctorActivity
import com.zalratec.mtyl.doctor.ui.team.SpecialistTeamManageActivity
import com.zalratec.mtyl.specialist.ui.live.TeachLiveMainActivity
import kotlinx.android.synthetic.main.layout_home_tiles.*

/**
 * 专家首页：专家端的功能入口（会诊、专家团队、直播教学、教学视频）。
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
        addTile("会诊") { ConsultationBillActivity.start(mContext, false) }
        addTile("专家团队", SpecialistTeamManageActivity::class.java)
        addTile("直播教学", TeachLiveMainActivity::class.java)
        // The teaching-video tile is added only when AppHelper.isProvider() is true, so other
        // users see three tiles.
        if (AppHelper.isProvider()) {
            addTile("教学视频", TeachingVideoByDoctorActivity::class.java)
        }
    }

    // Wraps a plain activity class into the lambda form, which starts it with an explicit intent
    // from mContext.
    private fun addTile(label: String, activity: Class<*>) = addTile(label) { startActivity(Intent(mContext, activity)) }

    private fun addTile(label: String, open: () -> Unit) {
        val tile = View.inflate(mContext, R.layout.item_home_tile, null) as TextView
        tile.text = label
        tile.setOnClickListener { open() }
        llTiles_home.addView(tile)
    }
}
