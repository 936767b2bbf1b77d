package com.zalratec.mtyl.patient.bean

// 疫情防控删除就诊人信息
class PlagueDeletePatientInfoEntity(
        var id: Int //就诊人信息ID
)
