/*
 * Lists the patients of the follow-up screen by binding each PatientFeedbackPatientInfoBean to the
 * patientInfo variable of item_patient_feedback_patient_list. No per-position logic is added.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemPatientFeedbackPatientListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean

/**
 * @desc  全备回访 患者列表adapter
 */

class PatientFeedbackPatientAdapter() : BaseBindingAdapter<PatientFeedbackPatientInfoBean, ItemPatientFeedbackPatientListBinding>(ArrayList()) {


    override fun bind(dataBinding: ItemPatientFeedbackPatientListBinding, patientInfoBean: PatientFeedbackPatientInfoBean) {
        dataBinding.patientInfo = patientInfoBean
    }


    override fun getLayoutId() = R.layout.item_patient_feedback_patient_list
}
