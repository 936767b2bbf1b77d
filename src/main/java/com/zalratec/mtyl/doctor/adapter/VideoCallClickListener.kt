/*
 * Starts a video call with the patient in one volunteer-list row, sending the patient's uid as a
 * string, plus a flag set to true that the call screen reads as "is_cha_fang".
 */
package com.zalratec.mtyl.doctor.adapter

import android.content.Intent
import android.view.View
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean

internal class VideoCallClickListener(private var holder: BaseRecyclerAdapter.GenericViewHolder, private var item: PatientByVolunteerInfoBean) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(holder.context, VideoCallFragmentActivity::class.java)
        intent.putExtra("userId", item.uid.toString())
        intent.putExtra("is_cha_fang", true)
        holder.context.startActivity(intent)
    }

}
