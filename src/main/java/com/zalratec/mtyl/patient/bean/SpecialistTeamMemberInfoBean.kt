/*
 * Holds one specialist team member's doctor, hospital, team and rating data as a serializable
 * record, with helpers that turn the rate and fee into text; isChecked is the only mutable field.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.publicutils.DisplayUtils
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover every constructor property, including isChecked, so
 * toggling selection changes equality.
 */
data class SpecialistTeamMemberInfoBean(
    val academic_title: String,
    val department_id: String,
    val admin_name: String, // 管理员
    val apply_id: String, // 申请记录id
    val base_expert_team_id: String,
    val community: Int,
    val consulting_fee: Double, // 咨询费
    val create_time: String,
    val curative_effect: Int,
    val department_name: String,
    val describe: String, // 专家团队描述
    val doctor_id: String,
    val doctor_name: String,
    val expert_level_name: String, // 专家级别
    val expert_team_name: String, // 专家团队名称
    val headimage: String, // 头像
    val hospital_id: String,
    val hospital_name: String,
    val id: String,
    val introduction: String, // 简介
    val rate: Double, // 综合评价
    val recommend_degree: Double, // 推荐
    val satisfaction_degree: Double,
    val speciality: String, // 擅长
    val status: Int,
    val title_name: String, // 职称
    val uid: Int,
    val port: Int,
    val family_doctor: Int,
    var isChecked: Boolean = false

) : Serializable {

    fun getRateS(): String {
        // Unlike the fee, the rate is not trimmed, so 4.0 shows as "4.0".
        return rate.toString()
    }

    /**
     * Double.toString always yields a decimal part, e.g. 30.0 becomes "30.0", and trimTrailingZeros
     * receives that text.
     */
    fun getConsultingFeeS(): String {
        return DisplayUtils.trimTrailingZeros(consulting_fee.toString())
    }

}
