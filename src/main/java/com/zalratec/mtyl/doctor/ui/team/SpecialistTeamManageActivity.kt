/*
 * Team management screen driven by SpecialistConsultViewModel through data binding.
 * requestRuntimePermissions registers observers on teamInfo and memberList and then queries the
 * team for the logged-in uid. onResume repeats that query. Each team emission fills the header,
 * stores the team in info for the click handlers, shows the leader-only controls when
 * principal_uid equals the current uid, and requests the member list. The member list then
 * replaces the adapter's items. A null team closes the screen through onBackPressed.
 */
package com.zalratec.mtyl.doctor.ui.team

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ActivitySpecialistTeamManageBinding
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.patient.adapter.SpecialistTeamMemberAdapter
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean
import kotlinx.android.synthetic.main.activity_specialist_team_manage.*

class SpecialistTeamManageActivity
    : BaseSwipeDBActivity<SpecialistConsultViewModel, ActivitySpecialistTeamManageBinding>() {


    override fun layoutId(): Int {
        return R.layout.activity_specialist_team_manage
    }

    private lateinit var adapter: SpecialistTeamMemberAdapter
    // Assigned only in the teamInfo observer. The click handlers read it, so a click before the
    // first team arrives throws UninitializedPropertyAccessException.
    lateinit var info: SpecialistTeamInfoBean

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        btnInv_specialistTeamManage.setOnClickListener {
            val intent = Intent(mContext, SpecialistTeamInvitationActivity::class.java)
            intent.putExtra("info", info)
            startActivity(intent)
        }
        allText.setOnClickListener {
            val intent = Intent(mContext, SpecialistTeamManageMemberActivity::class.java)
            intent.putExtra("info", info)
            startActivity(intent)
        }
        tvEdit_specialistTeamManage.setOnClickListener {
            SpecialistTeamCreateActivity.startEdit(mContext, info)

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvText.setText(R.string.team_member_manage)
        tvTitle.setText(R.string.team_manage)
    }

    override fun requestRuntimePermissions() {
        viewModel.teamInfo.observe(this, Observer {
            // A null team ends the screen, and return@Observer skips the rest of the update.
            it ?: kotlin.run {
                onBackPressed()
                return@Observer
            }
            binding?.teamInfo = it
            tvTeamName_specialistTeamManage.text = it.name
            ImageLoader.loadImage(mContext, ivDoctor_specialistTeamList, it.image_url, 0)
            info = it
            // These controls are only ever made visible here and never hidden again, so they stay
            // shown for later emissions.
            if (it.principal_uid == UserSession.getInstance().uid) {
                allText.visibility = View.VISIBLE
                btnInv_specialistTeamManage.visibility = View.VISIBLE
                tvEdit_specialistTeamManage.visibility = View.VISIBLE
            }
            // Every team emission triggers a member fetch, so each query from onResume also
            // reloads the members.
            viewModel.getExpertTeamMember(it.id)
        })

        adapter = SpecialistTeamMemberAdapter()
        adapter.mode = 1
        rvMember_specialistTeamManage.adapter = adapter
        rvMember_specialistTeamManage.layoutManager = setLayoutManager()
        // Each emitted list replaces the adapter's contents wholesale.
        viewModel.memberList.observe(this, Observer<ArrayList<SpecialistTeamMemberInfoBean>> {
            adapter.replaceItems(it)
        })

        // The team is queried only after both observers are registered.
        viewModel.queryExpertTeam(UserSession.getInstance().uid)
    }

    override fun onResume() {
        super.onResume()
        viewModel.queryExpertTeam(UserSession.getInstance().uid)
    }

    // RecyclerView uses these default params for children that carry no LayoutParams of their own,
    // so such rows get MATCH_PARENT in both directions.
    fun setLayoutManager(): RecyclerView.LayoutManager {
        return object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
