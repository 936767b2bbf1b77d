package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.session.UserSession

// 疫情防控修改就诊人信息
class PlagueUpdatePatientInfoEntity(
        var name: String,
        var sex: Int,
        var age: Int,
        var mobile: String,
        var province_id: Int,
        var city_id: Int,
        var county_id: Int,
        var id: Int, //就诊人信息ID
        var uid: Int, //用户UID
        var community_name: String? = null, //社区信息
        var update_id: Int = UserSession.getInstance().uid //修改处理人
) {
}
