/*
 * Describes one registration slot on a clinic date, with its fees, remaining count and status, and
 * turns its date and half-day segment into a millisecond timestamp through DateUtils2.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.publicutils.DateUtils2

import java.io.Serializable

// 预约挂号源
class RegistrationDoctorSourceBean(
        var clinic_date: String,
        var fee: String,
        var schedule_item_id: String,
        var time_segment: Int,
        var left_num: Int,
        var source_status: Int,
        var start_time: String = "",
        var end_time: String = "",
        var is_stop: Int,
        var reg_fee: String, //挂号费
        var diag_fee: String //诊断费
) : BaseBean(), Serializable {
    //时间戳
    fun getTime() :Long{
        // Segment 1 maps to 08:00 and any other value to 14:00, so date 2020-02-10 with segment 2
        // is parsed as "2020-02-10 14:00".
        return DateUtils2.parseToMillis("$clinic_date ${if (time_segment == 1) "08:00" else "14:00"}", "yyyy-MM-dd HH:mm")
        }
}
