/*
 * Mutable registration record extending BaseBean; its ten String properties all default to empty,
 * so the no-argument constructor yields a blank instance.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class HospitalMedicalRegisterInfoBean : BaseBean() {
    var regisarchive: String = ""
    var departName: String = ""
    var createtime: String = ""
    var regnum: String = ""
    var patienttype: String = ""
    var billcode: String = ""
    var member_id: String = ""
    var name: String = ""
    var sex: String = ""
    var callserial: String = ""
}
