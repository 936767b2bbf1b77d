/*
 * Notification payload with title, content, sender id and two nullable accepter ids.
 */
package com.zalratec.mtyl.doctor.bean

class SendNotifyByVolunteerInfoEntity(
    var title: String, var content: String, var sender_uid: String,
    var accepter_id:String?, var accepter_county_id:String?
) {


}
