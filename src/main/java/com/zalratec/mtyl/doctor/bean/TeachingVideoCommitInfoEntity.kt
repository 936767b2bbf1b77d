/*
 * Each of the five constructor arguments sets the same-named mutable property; the three strings
 * accept null, publisher_uid and price do not.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * describe：提交申请
 */
class TeachingVideoCommitInfoEntity(content_summary: String?, publisher_uid: Int, price: Double, video_url: String?, title: String?) : BaseBean() {
    var content_summary: String? = content_summary
    var publisher_uid: Int = publisher_uid
    var price: Double = price
    var video_url: String? = video_url
    var title: String? = title
}
