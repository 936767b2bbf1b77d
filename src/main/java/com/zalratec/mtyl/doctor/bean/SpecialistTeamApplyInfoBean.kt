/*
 * Mutable, serializable record of a team application that starts with defaults and is filled one
 * field at a time.
 */
package com.zalratec.mtyl.doctor.bean

import java.io.Serializable

class SpecialistTeamApplyInfoBean:Serializable {
    var action: Int = 0
    var proposer_uid: Int = 0
    var principal_uid: String = ""
    var create_time: String = ""
    var image_url: String = ""
    var principal_name: String = ""
    /**
     * Starts at 1, while the other Int fields start at 0.
     */
    var audit_status: Int = 1
    var academic_title: String = ""
    var proposer_name: String = ""
    var introduction: String = ""
    var doctor_id: String = ""
    var name: String = ""
    var id: String = ""
    var doctor_name: String = ""
}
