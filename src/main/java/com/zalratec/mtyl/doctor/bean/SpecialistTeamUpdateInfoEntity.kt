/*
 * Team id plus name, introduction, image and title, all mutable Strings.
 */
package com.zalratec.mtyl.doctor.bean

class SpecialistTeamUpdateInfoEntity(
    var id: String,
    var name: String,
    var introduction: String,
    var image_url: String,
    var academic_title: String
) {

}
