/*
 * Holds one live listing, with counts, price, audit fields, lecturer and hospital details, slide
 * link and room id. Every property defaults to zero, false or an empty string, so an instance
 * exists before any value is set.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachLiveBean : BaseBean(), Serializable {

    var auditor_uid: Int=0
    var id: Int=0
    var is_top: Boolean=false
    var lecturer_uid: Int=0
    var like_count: Int=0
    var pay_count: Int=0
    var price: Double=0.0
    var status: Int=0
    var s: String=""
    var live_time: String=""
    var department_name: String=""
    var title: String=""
    var thumbnail_url: String=""

    var audit_description: String=""
    var audit_time: String=""
    var content_summary: String=""
    var doctor_name: String=""
    var headimage: String=""
    var add_time: String=""
    var hospital_name: String=""
    var ppt_url: String=""
    var ppt_name: String=""
    var room_id:String=""
    var title_name:String=""
    var introduction: String=""
    var notice: String=""
}
