/*
 * Shows one specialist team's details and its members. requestRuntimePermissions reads the team
 * from the "data" extra, writes its fields into the header views and loads its image. It then sets
 * up the member list and asks the view model for the members by the team's id. initListener uses
 * the lateinit adapter, so it must run after requestRuntimePermissions has assigned it. Tapping a
 * member opens SpecialistConsultActivity in team mode.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.team

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ActivitySpecialistTeamMemberBinding
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.ui.team.SpecialistConsultViewModel
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.patient.adapter.SpecialistTeamMemberAdapter
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity
import kotlinx.android.synthetic.main.activity_specialist_team_member.*

/**
 * 专家团队成员
 */
class SpecialistTeamMemberActivity :
    BaseSwipeDBActivity<SpecialistConsultViewModel, ActivitySpecialistTeamMemberBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_specialist_team_member
    }


    companion object {
        fun start(context: Context) {
            val starter = Intent(context, SpecialistTeamMemberActivity::class.java)
            context.startActivity(starter)
        }
    }

    private lateinit var infoEntity: SpecialistTeamInfoBean
    private lateinit var adapter: SpecialistTeamMemberAdapter

    override fun requestRuntimePermissions() {

        // The cast requires a SpecialistTeamInfoBean under "data", as
        // SpecialistTeamActivity.handleEvent supplies.
        infoEntity = intent.getSerializableExtra("data") as SpecialistTeamInfoBean
        //基本信息
        textView222.text = infoEntity.introduction
        textView208.text = infoEntity.admin_name
        textView223.text = infoEntity.doc_introduction
        textView220.text = infoEntity.academic_title
        textView224.text = infoEntity.expert_level_name
        textView219.text = infoEntity.hospital_name
        textView221.text = infoEntity.name
        ImageLoader.loadImage(mContext,ivDoctor_specialistTeamList,infoEntity.image_url,0)

        tvTitle.text = infoEntity.name

        adapter = SpecialistTeamMemberAdapter()
        rvMember_specialistTeamList.adapter = adapter
        rvMember_specialistTeamList.layoutManager = setLayoutManager()
        // Each list that memberList posts replaces the rows shown rather than adding to them.
        viewModel.memberList.observe(this, Observer<ArrayList<SpecialistTeamMemberInfoBean>> {
            adapter.replaceItems(it)

        })

        // The request goes out only after the observer is registered, so the loaded list reaches
        // the adapter.
        viewModel.getExpertTeamMember(infoEntity.id)
    }

    fun setLayoutManager(): RecyclerView.LayoutManager {
        // RecyclerView calls generateDefaultLayoutParams for item views that have no
        // RecyclerView.LayoutParams. Here such rows take MATCH_PARENT for both width and height.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                val layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    );
                return layoutParams;
            }

        }
        return layoutManager
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        // The position is looked up in the adapter at click time. The member is sent under
        // "data_from_home_team", and SpecialistConsultActivity.TYPE is set to TYPE_TEAM.
        adapter.registerItemClickListener(object : BaseBindingAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bean = adapter.getItem(position)
                var intent = Intent(mContext, SpecialistConsultActivity::class.java)
                intent.putExtra("data_from_home_team", bean)
                intent.putExtra(SpecialistConsultActivity.TYPE, SpecialistConsultActivity.TYPE_TEAM)
                startActivity(intent)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Sets the same layout that layoutId() returns.
        setContentView(R.layout.activity_specialist_team_member)
    }
}
