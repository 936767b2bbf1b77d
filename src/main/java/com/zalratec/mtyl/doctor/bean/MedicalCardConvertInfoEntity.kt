/*
 * Immutable data class pairing a hospital id with a dynamic card code; equality compares both
 * values.
 */
package com.zalratec.mtyl.doctor.bean

data class MedicalCardConvertInfoEntity(
        val hospital_id: String,
        val vmedical_card_dynamic_code: String
)
