/*
 * Carries one receive address and its consignee; it is Serializable, and only hospital_id and
 * hospital_name can be reassigned.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.io.Serializable

data class ReceiveAddressInfoBean(
    var hospital_id: String,
    val address: String,
    val consignee_mobile: String,
    val consignee_name: String,
    val id: String,
    val is_default: String,
    var hospital_name: String? = null
):Serializable
