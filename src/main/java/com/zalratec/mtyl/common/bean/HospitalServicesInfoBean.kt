/*
 * Holds one string per hospital service, plus hospital_id, each starting as an empty string; the
 * trailing notes name each service and the section it belongs to.
 */
package com.zalratec.mtyl.common.bean

class HospitalServicesInfoBean : BaseBean(){
    var doctor_consult         = ""//医生名医-极速问诊
    var reg_appiont            = ""//预约挂号--就诊服务
    var reg_regist             = ""//当日挂号--就诊服务
    var hospital_payment       = ""//一卡通--自助服务
    var request_remote_consult = ""//邀请专家--团队会诊
    var hospital_consult       = ""//医院名医-图文问诊
    var hospital_id            = ""
    var expert_consult         = ""//专家会诊--团队会诊
    var remote_consult         = ""//远程会诊--团队会诊
    var sickr_appiont          = ""//名医约诊--就诊服务
}
