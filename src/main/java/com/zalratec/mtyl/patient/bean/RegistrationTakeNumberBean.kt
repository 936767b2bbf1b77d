package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

/**
 * 挂号取号结实体类
 */
class RegistrationTakeNumberBean(
        var his_order_no : String,//, //: 编号
        var serial_number : String,//: 号位
        var clinic_location : String//: 就诊地点
) : BaseBean(), Serializable {
}
