package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.session.UserSession

// 疫情防控新增就诊人
class PlagueAddPatientInfoEntity(
        var name: String,
        var sex: Int,
        var age: Int,
        var mobile: String,
        var province_id: Int,
        var city_id: Int,
        var county_id: Int,
        var community_name: String,
var health_status: Int = 0 ,
var uid: Int = UserSession.getInstance().uid  //用户UID
) {
}
