package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachingVideoBean : BaseBean(), Serializable {
    var id: Int = 0
    var free_duration: Int = 0
    /**
     * price is a Double, so sums or comparisons on it are subject to floating-point rounding.
     */
    var price: Double = 0.0
    var content_summary: String? = ""
    var title: String? = ""
    var thumbnail_url: String? = ""
    var video_url: String? = ""
    var play_type: Int = 0
    var isIs_top: Boolean = false
    var auditor_uid: Int = 0
    var auditor_description: String? = ""
    var auditor_time: String? = ""
    var status: Int = 0
    var publisher_uid: Int = 0
    var play_count: Int = 0
    var add_time: String? = ""
    var pay_count: Int = 0
    var titleid: Int = 0
    var name: String? = ""
    var dep_name: String? = ""
    var hsp_name: String? = ""
    var title_name: String? = ""
    var introduction: String? = ""
    var headimage: String? = ""
    var live_time: String? = ""
}
