/*
 * Holds the hospital, department and doctor ids and names returned when a doctor's account is
 * verified against an external HIS system.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * 第三方HIS系统认证--返回信息
 */
class HisAccountVerificationInfoBean: BaseBean() {

    var hospital_id: String = ""  // 医院id
    var department_id: String = ""  // 科室id
    var doctor_id: String = ""  // 医生id
    var hospital_name: String = ""  // 医院名称
    var department_name: String = ""  //科室名称
    var doctor_name: String = ""  // 医生姓名
}
