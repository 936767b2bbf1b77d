/*
 * Request body with a live's title, summary, lecturer uid, time, ppt name and URL, and price; the
 * constructor requires every field.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

class TeachLiveAddInfoEntity constructor(
    var title: String,
    var content_summary: String,
    var lecturer_uid: Int,
    var live_time: String,
    var ppt_name: String,
    var ppt_url: String,
    var price: Double
) : RequestBodyBean() {
}
