package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

//挂号医生排班详情
class RegistrationDoctorSourceDetailsBean(
        var num: String,
        var end_time: String,
        var begin_time: String,
        var source_id: String,
        var reg_fee: String,
        var diag_fee: String
) : BaseBean(), Serializable {
}
