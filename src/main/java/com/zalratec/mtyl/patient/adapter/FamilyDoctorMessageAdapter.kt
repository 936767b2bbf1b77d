/*
 * Fills a list row for a message from a family doctor. The row shows the time it was added, the
 * message text, and a header for the doctor with a round avatar, name, title, and hospital and
 * department.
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
import com.zalratec.mtyl.patient.bean.FamilyDoctorGetMessageInfoBean
import com.zalratec.publicutils.DateUtils2

class FamilyDoctorMessageAdapter(dataList: ArrayList<FamilyDoctorGetMessageInfoBean> = ArrayList()) : BaseRecyclerAdapter<FamilyDoctorGetMessageInfoBean>(dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: FamilyDoctorGetMessageInfoBean) {
        // add_time is read with a pattern that has seconds and written back with one that stops at
        // minutes, so "08:05:59" becomes "08:05".
        holder.findView<TextView>(R.id.tvDateTime_FamilyDoctorMessageList)
                .text = DateUtils2.convertDateFormat(d.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
        holder.findView<TextView>(R.id.tvContent_FamilyDoctorMessageList).text = d.content
        // These header ids carry the _familyDoctorList suffix, the same ids that
        // FamilyDoctorAdapter fills in its row.
        holder.findView<TextView>(R.id.tvDoctorName_familyDoctorList).text = d.doctor_name
        holder.findView<TextView>(R.id.tvTitleName_familyDoctorList).text = d.title_name
        holder.findView<TextView>(R.id.tvInfo_familyDoctorList).text = "${d.hospital_name}  ${d.department_name}"
        ImageLoader.loadCircleImage(holder.context, holder.findView<ImageView>(R.id.ivAvatar_familyDoctorList), d.headimage)
        // As in FamilyDoctorAdapter, the included header's background is set from the same
        // drawable resource on each bind.
        holder.findView<View>(R.id.includeHead).background = holder.context.resources.getDrawable(R.drawable.bg_item_pressed_ff_f2_c_selector)

    }


    override fun getLayoutId(): Int = R.layout.item_family_doctor_message_list

}
