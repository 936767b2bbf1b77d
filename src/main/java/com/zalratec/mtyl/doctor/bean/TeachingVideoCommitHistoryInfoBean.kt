/*
 * Mutable record of one entry: counts, prices, auditor details, URLs and times, each with a
 * non-null default of zero, false or empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * describe：我的课程 历史提交
 */
class TeachingVideoCommitHistoryInfoBean : BaseBean() {
    var play_type: Int = 0
    var isIs_top: Boolean = false
    var play_count: Int = 0
    var free_duration: Int = 0
    var auditor_uid: Int = 0
    var id: Int = 0
    var pay_count: Int = 0
    var amount_sum: Double = 0.0
    var auditor_description: String = ""
    /**
     * auditor_time and add_time are held as strings, exactly as assigned.
     */
    var auditor_time: String = ""
    var status: Int = 0
    var publisher_uid: Int = 0
    var title: String = ""
    var price: Double = 0.0
    var thumbnail_url: String = ""
    var content_summary: String = ""
    var video_url: String = ""
    var add_time: String = ""

}
