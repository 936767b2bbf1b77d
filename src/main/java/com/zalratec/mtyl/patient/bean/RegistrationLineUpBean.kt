package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * 挂号叫到我的号-结实体类
 */
class RegistrationLineUpBean(
        var his_order_no : String,//): 编号
        var reg_status : Int,//: 挂号状态(1已付款,3已退款,20正在取号进程中)
        var visit_status : Int,//: 就诊状态(0-未取号,1-已取号,2-诊毕,3-缺席)
        var serial_number : String,//: 排队序号
        var waiting_number : String,//: 前面排队人数
        var expect_time : String,//: 预计就诊时间
        var waiting_time : String//: 过号倒计时
) : BaseBean() {
}
