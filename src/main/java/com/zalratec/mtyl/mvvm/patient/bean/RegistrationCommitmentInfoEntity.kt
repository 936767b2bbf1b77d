/*
 * Carries a patient's answer for one hospital and extends BaseBean; title falls back to a fixed
 * default.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

data class RegistrationCommitmentInfoEntity(
    var hospital_id: String,
    var patient_id: Int,
    var answer: String,
    var title: String = "疫情防控承诺书"
) : BaseBean()
