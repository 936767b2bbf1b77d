package com.zalratec.mtyl.patient.bean

// 患者当日问卷信息
class PatientQueryDayInfoBean(
        var name: String,
        var es_patient_id: Int,
        var if_cough: Int,
        var if_fever: Int,
        var if_catch_cold: Int,
        var if_stranger: Int,
        var if_wuhan: Int,
        var content: String,
        var add_time: String,
        var id: Int,
        var animal_heat: String,
        var uid: Int,
        var sex: Int,
        var age: Int
) {
}
