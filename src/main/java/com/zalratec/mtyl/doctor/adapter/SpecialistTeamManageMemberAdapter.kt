/*
 * Binds one specialist-team member row: a circular avatar, name, title, hospital and department,
 * plus a selection checkbox. The checkbox writes straight back to the bean's isChecked flag, so
 * selections are read from the list items themselves. The current user's own row hides the
 * checkbox; this is decided by comparing item.uid with UserSession's uid.
 */
package com.zalratec.mtyl.doctor.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean

/**
 * 专家团队成员管理适配器
 */

class SpecialistTeamManageMemberAdapter : BaseRecyclerAdapter<SpecialistTeamMemberInfoBean> {

    constructor() : this(ArrayList())

    constructor(dataList: ArrayList<SpecialistTeamMemberInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_specialist_team_manage_member

    override fun convert(holder: GenericViewHolder, item: SpecialistTeamMemberInfoBean) {

        ImageLoader.loadCircleImage(
            holder.context, holder.findView<ImageView>(R.id.imageView33),
            item.headimage
        )

        holder.findView<TextView>(R.id.textView232).text = item.doctor_name
        holder.findView<TextView>(R.id.textView234).text = item.title_name
        holder.findView<TextView>(R.id.textView233).text = item.hospital_name
        holder.findView<TextView>(R.id.textView235).text = item.department_name
        //是否选中，自己不显示选框
        holder.findView<CheckBox>(R.id.cbSelect_specialistTeamManageMemberItem).apply {

            if (item.uid == UserSession.getInstance().uid) {
                visibility = View.GONE
            } else {
                // Visibility is set in both branches because rows are reused; otherwise a row
                // hidden for the current user would stay hidden for another member.
                visibility = View.VISIBLE
            }

            isChecked = item.isChecked

            setOnClickListener {
                // Flips the bean first and then copies the value onto the checkbox, keeping view
                // and data in step across rebinds.
                item.isChecked = !item.isChecked
                isChecked = item.isChecked
            }
        }

    }
}
