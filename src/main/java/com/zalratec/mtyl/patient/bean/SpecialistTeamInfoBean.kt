/*
 * Serializable record of a specialist team and its member doctor, with no base bean class, unlike
 * the request and goods beans.
 */
package com.zalratec.mtyl.patient.bean

import java.io.Serializable

class SpecialistTeamInfoBean : Serializable{
    var headimage = ""
    var introduction = ""
    var name = ""
    var doctor_id = ""
    var hospital_name = ""
    var doc_introduction = ""
    var principal_uid = 0
    var status = 0
    var create_time = ""
    var academic_title = ""
    var expert_team_apply_id = ""
    var speciality = ""
    var expert_level_name = ""
    /**
     * id is a String, while principal_uid is an Int.
     */
    var id = ""
    var admin_name = ""
    var expert_team_member_id = ""
    var image_url = ""
    var title_name = ""


}
