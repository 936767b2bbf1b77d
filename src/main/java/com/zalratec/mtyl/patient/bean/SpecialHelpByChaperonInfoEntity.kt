/*
 * Builds the body of a chaperone-help request from the caller's account, needs and phone.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.uitls.AppHelper

/**
 * 申请老陪协助结构体
 */
class SpecialHelpByChaperonInfoEntity(
    var uid: Int,  //用户id
    var needs: String,  //: 需求信息
    var telphone: String // 联系方式
) : RequestBodyBean() {
    /**
     * Filled from AppHelper once, when the object is created, and not by the caller.
     */
    var front_id: Int = AppHelper.getUserRoleCode()
    var hospital_id: String? = AppHelper.getCurrentHospitalId()
}
