/*
 * Values for creating a team; principal_uid is an Int here but a String in
 * SpecialistTeamApplyInfoBean.
 */
package com.zalratec.mtyl.doctor.bean

class SpecialistTeamCreateInfoEntity(
    var action: Int,
    var proposer_uid: Int,
    var principal_uid: Int,
    var name: String,
    var introduction: String,
    var image_url: String,
    var doctor_id: String,
    var academic_title: String
) {

}
