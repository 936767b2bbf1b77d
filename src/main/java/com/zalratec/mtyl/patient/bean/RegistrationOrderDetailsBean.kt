package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

/**
 *
 * 挂号订单详情-结实体类
 */
class RegistrationOrderDetailsBean : BaseBean(), Serializable {
    /**
     * Strings are nullable even though they default to "", so a null from the response can still
     * land here; check before use.
     */
    var result_description: String? = ""  // : 退款返回天数
    var hospital_id: String? = ""  // : 医院id
    var reg_level_label: String? = ""  // : 时段名称
    var his_patient_id: String? = ""  // : 就诊卡号
    /**
     * fee is a Double while account holds an amount as a String; do not mix them without
     * converting.
     */
    var fee: Double = 0.0 //: 实付费用
    var bill_code: String? = ""  // : 单据号
    var clinic_location: String? = ""  // : 就诊地点
    var patient_name: String? = ""  // : 就诊人姓名
    var doctor_name: String? = ""  // : 就诊医生名称
    var clinic_date: String? = ""  // : 就诊日期
    var visit_time: String? = ""  // : 就诊时间
    var serial_number: String? = ""  // : 号位(血压值)
    var dep_name: String? = ""  // : 科室名称
    var his_order_no: String? = ""  // : 编号
    var hsp_name: String? = ""  // : 医院名称
    var patient_id: String? = ""
    var idcard: String? = ""  // : 身份证号
    var pay_channel: String? = ""  // : 支付方式
    var add_time: String? = ""  // : 挂号时间
    var account: String? = ""  // : 支付金额
    /**
     * The default 0 lies outside 1–3, so an unset value matches no patient type.
     */
    var patient_type: Int = 0 // 2,  //: 1：成人 2：儿童 3：婴幼儿
    var status: Int = 0 // 20,  //: 挂号状态：见挂号状态
    var visit_status: Int = 0 // 3,  //: 就诊状态：0-未取号，1-已取号，2-就诊完成，3-缺席
    var patient_sex: Int = 0 // 1,  //: 就诊人性别 1-男 2-女
    var time_segment: Int = 0 // 0,  //: 时段:0-上午;1-下午;2-晚上
    /**
     * The default 0 reads as unpaid until the response sets it.
     */
    var pay_status: Int = 0 // 0,  //: 支付状态 0-未支付1-已支付
    var pay_type: Int = 0 // 4 //: 支付方式
    var patient_birthdate: String? = ""  // : 就诊人生日
    var end_time: String? = ""  // : 该时段挂号结束时间
    var start_time: String? = ""  // : 该时段挂号开始时间

}
