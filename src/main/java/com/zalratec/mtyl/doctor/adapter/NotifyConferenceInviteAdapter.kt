/*
 * Lists doctors invited to a conference and shows each doctor's reply state. Before a doctor
 * responds, a loading image is shown and spun with the load animation. After a response, the
 * loading image is hidden and a result icon shows whether the invite was accepted or declined.
 */
package com.zalratec.mtyl.doctor.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.DoctorListBean

import java.util.ArrayList

class NotifyConferenceInviteAdapter(dataList: ArrayList<DoctorListBean.InfoEntity>): BaseRecyclerAdapter<DoctorListBean.InfoEntity>(dataList) {
    override fun convert(holder: GenericViewHolder, d: DoctorListBean.InfoEntity) {
        (holder.findView(R.id.ivName_NotifyConferenceInvite) as ImageView).setImageResource(if (d.isAccept)R.drawable.ic_consultation_notify_ok else R.drawable.ic_consultation_notify_no)
        (holder.findView(R.id.ivName_NotifyConferenceInvite) as ImageView).visibility = if (d.isResponse)View.VISIBLE else View.GONE
        (holder.findView(R.id.ivLoading_NotifyConferenceInvite) as ImageView).visibility = if (!d.isResponse)View.VISIBLE else View.GONE
        (holder.findView(R.id.tvName_NotifyConferenceInvite) as TextView).text = d.name

        // The animation is loaded and started again on every bind of a waiting row, so a redrawn
        // row restarts the spin from the beginning.
        if (!d.isResponse){
            val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(holder.context, R.anim.load_animation)
            (holder.findView(R.id.ivLoading_NotifyConferenceInvite) as ImageView).startAnimation(hyperspaceJumpAnimation)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_notify_conference_invite
    }
}
