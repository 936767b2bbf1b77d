/*
 * Data for adding an address; every field but uid is mutable, and is_default is a String.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class ReceiveAddressAddInfoEntity(
    var hospital_id: String,
    var address: String,
    var consignee_mobile: String,
    var consignee_name: String,
    var is_default: String,
    val uid:Int
)
