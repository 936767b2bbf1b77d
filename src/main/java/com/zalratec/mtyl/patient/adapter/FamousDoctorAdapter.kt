/*
 * Fills a list row for a famous doctor with name, title, hospital, department, and an avatar that
 * shows a placeholder while loading. The row also has up to three illness tags, a speciality line
 * and an optional expert-team badge. Every label and visibility is set on each bind, including the
 * tags, which are cleared first, and the top spacer and team views, which are set in both
 * branches. This matters because recycled rows would otherwise keep values from the doctor shown
 * before.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.FamousDoctorInfoBean

/** 知名医生
 */
class FamousDoctorAdapter : BaseRecyclerAdapter<FamousDoctorInfoBean>(ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: FamousDoctorInfoBean) {
        val doctorName = holder.findView<TextView>(R.id.tvDoctorName_famousDoctorItem)
        val titleName = holder.findView<TextView>(R.id.tvTitleName_famousDoctorItem)
        val hospitalName = holder.findView<TextView>(R.id.tvHospitalName_famousDoctorItem)
        val departmentName = holder.findView<TextView>(R.id.tvDepartmentName_famousDoctorItem)
        val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar_famousDoctorItem)
        val tv1 = holder.findView<TextView>(R.id.tvLabel1_famousDoctorItem)
        val tv2 = holder.findView<TextView>(R.id.tvLabel2_famousDoctorItem)
        val tv3 = holder.findView<TextView>(R.id.tvLabel3_famousDoctorItem)
        val speciality = holder.findView<TextView>(R.id.tvSpeciality_famousDoctorItem)
        val teamImage = holder.findView<View>(R.id.ivTeamLabel_famousDoctorItem)
        // The team name label uses the generic id textView245 and is shown or hidden together with
        // teamImage.
        val teamName = holder.findView<TextView>(R.id.textView245)

        doctorName.text = d.doctor_name
        titleName.text = d.title_name
        hospitalName.text = d.hospital_name
        departmentName.text = d.department_name
        //头像
        ImageLoader.loadCircleImageWithPlaceholder(holder.context, ivAvatar, d.headimage, R.drawable.ic_message_doctor_man_loading)
        //标签
        val illnessArray = d.illness
        // All three tags are blanked before filling, so a doctor with two illnesses leaves the
        // third label empty. Illnesses past the third are not shown.
        tv1.text = ""
        tv2.text = ""
        tv3.text = ""
        if (illnessArray.isNotEmpty()) {
            if (illnessArray.size >= 1) {
                tv1.text = illnessArray[0].illness_name
            }
            if (illnessArray.size >= 2) {
                tv2.text = illnessArray[1].illness_name
            }
            if (illnessArray.size >= 3) {
                tv3.text = illnessArray[2].illness_name
            }
        }
        //擅长
        speciality.text = "【擅长】：${d.speciality}"
        val viewTop = holder.findView<View>(R.id.view26)
        //设置第一个医生上部有view
        if (holder.layoutPosition == 0) {
            viewTop.visibility = View.VISIBLE
        } else {
            viewTop.visibility = View.GONE
        }
        //如果团队名字为空
        if (TextUtils.isEmpty(d.expert_team_name)) {
            teamImage.visibility = View.GONE
            teamName.visibility = View.GONE
        } else {
            teamImage.visibility = View.VISIBLE
            teamName.visibility = View.VISIBLE
            // The team name text is set only when it is shown. A hidden label keeps whatever text
            // it had before.
            teamName.text = d.expert_team_name
        }

    }

    override fun getLayoutId(): Int = R.layout.item_famous_doctor

}
