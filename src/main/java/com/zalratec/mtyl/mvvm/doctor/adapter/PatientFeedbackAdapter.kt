/*
 * Lists patient follow-up entries. Each PatientFeedbackInfoBean is bound to the feedbackInfo
 * variable of item_patient_feedback, and then the row's type picks the icon shown in iv_type.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.widget.ImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemPatientFeedbackBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean

/**
 * @desc  全备回访adapter
 */

class PatientFeedbackAdapter() :
    BaseBindingAdapter<PatientFeedbackInfoBean, ItemPatientFeedbackBinding>(ArrayList()) {


    override fun bind(dataBinding: ItemPatientFeedbackBinding, patientFeedbackInfoBean: PatientFeedbackInfoBean) {
        dataBinding.feedbackInfo = patientFeedbackInfoBean
    }



    /**
     * Runs the base binding first and then sets the icon. Type 1 shows huifang and type 2 shows
     * elevate_img; any other type sets no image here and leaves whatever the view already holds.
     */
    override fun bindViewHolder(holder: BindingViewHolder, position: Int) {
        super.bindViewHolder(holder, position)

        if (items[position].type == 1) {
            val imgLogo = holder.getView(R.id.iv_type) as ImageView
            imgLogo.setImageResource(R.mipmap.huifang)
        } else if (items[position].type == 2) {
            val imgLogo = holder.getView(R.id.iv_type) as ImageView
            imgLogo.setImageResource(R.mipmap.elevate_img)
        }
        holder.getView(R.id.iv_type)
    }


    override fun getLayoutId() = R.layout.item_patient_feedback
}
