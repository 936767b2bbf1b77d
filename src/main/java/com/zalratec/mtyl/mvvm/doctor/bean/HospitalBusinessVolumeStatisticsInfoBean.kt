/*
 * Holds business-volume figures for one time_id, each kept as unparsed text.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

data class HospitalBusinessVolumeStatisticsInfoBean(
        val inh_val: String,
        val onh_val: String,
        val oper_val: String,
        val reg_val: String,
        val time_id: String
)
