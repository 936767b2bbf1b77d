/*
 * Immutable data class pairing a dynamic code with a medical card number; both values are
 * required.
 */
package com.zalratec.mtyl.doctor.bean

data class MedicalCardNoInfoBean(
        val dynamic_code: String,
        val medical_card_no: String
)
