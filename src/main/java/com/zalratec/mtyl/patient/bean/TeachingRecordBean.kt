/*
 * Holds one teaching record as a mutable data holder whose every property has a default, so a
 * newly constructed instance carries zeros, false and empty strings until a caller assigns values.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachingRecordBean : BaseBean(), Serializable {
    var isIs_top: Boolean = false
    var id: Int = 0
    var free_duration: Int = 0
    var price: Double = 0.0
    /**
     * The String properties are nullable even though they start empty, so readers must still
     * handle null once values have been assigned.
     */
    var content_summary: String? = ""
    var title: String? = ""
    var thumbnail_url: String? = ""
    var video_id: Int = 0
    var video_url: String? = ""
    var play_type: Int = 0
    var play_progress: Int = 0
    var auditor_uid: Int = 0
    var auditor_description: String? = ""
    var auditor_time: String? = ""
    var status: Int = 0
    var pay_uid: Int = 0
    var pay_order_no: String? = ""
    var pay_channel: String? = ""
    var pay_status: Int = 0
    var pay_count: Int = 0
    var pay_amount: Double = 0.toDouble()
    var refund_status: Int = 0
    var refund_amount: Int = 0
    var publisher_uid: Int = 0
    var play_count: Int = 0
    var add_time: String? = ""
    var bill_code: String? = ""
}
