/*
 * Immutable record of a store's identity, principal contact, and integer type, mark and status
 * fields; it implements Serializable so it can pass through Java serialization.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.io.Serializable

data class HelpStoreInfoBean(
    val principal_uid: Int,
    val image_url: String,
    val mobile: String,
    val principal_name: String,
    val hospital_id: String,
    val type: Int,
    val name: String,
    val id: String,
    val describe: String,
    val org_code: String,
    val add_time: String,
    val age: String,
    val mark: Int,
    val status: Int
):Serializable
