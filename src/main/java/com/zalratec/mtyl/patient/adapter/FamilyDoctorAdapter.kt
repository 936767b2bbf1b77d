/*
 * Fills a family-doctor list row with a round avatar, the doctor's name and title, and a line
 * joining hospital and department. The adapter starts with an empty list unless one is passed in.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean

class FamilyDoctorAdapter(dataList: ArrayList<FamilyDoctorInfoBean> = ArrayList()) : BaseRecyclerAdapter<FamilyDoctorInfoBean>(dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: FamilyDoctorInfoBean) {
        val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar_familyDoctorList)
        ImageLoader.loadCircleImage(holder.context, ivAvatar, d.headimage)
        holder.findView<TextView>(R.id.tvDoctorName_familyDoctorList).text = d.doctor_name
        holder.findView<TextView>(R.id.tvTitleName_familyDoctorList).text = d.title_name
        // Hospital and department are joined by two spaces into one line, for example "North
        // Hospital  Cardiology".
        holder.findView<TextView>(R.id.tvInfo_familyDoctorList).text = "${d.hospital_name}  ${d.department_name}"
        // The background of the included view is set from a drawable resource on every bind rather
        // than left to the layout.
        holder.findView<View>(R.id.include).background = holder.context.resources.getDrawable(R.drawable.bg_item_pressed_ff_f2_c_selector)

    }


    override fun getLayoutId(): Int = R.layout.item_family_doctor_list

}
