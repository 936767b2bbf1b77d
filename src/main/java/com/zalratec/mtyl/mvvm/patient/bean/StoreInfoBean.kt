/*
 * Holds one store's details as seventeen required values; as a data class, equality and copy cover
 * every field.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class StoreInfoBean(val add_time: String, val age: String, val assistants_type: Int, val describe: String, val hospital_id: String, val id: String, val image_url: String, val mark: Int, val mobile: String, val name: String, val org_code: String, val payment_cancel: Int, val payment_refund: Int, val principal_name: String, val principal_uid: Int, val status: Int, val type: Int)
