package com.zalratec.mtyl.patient.bean

/**
 * The symptom fields are dictionary codes, such as 0, 1 or 2 for cough, not booleans.
 */
class PatientCommitDayInfoEntity(

    var name: String, //姓名

    var es_patient_id: Int,//es_patient_id 就诊人的Id
    var if_cough: Int,//if_cough 是否咳嗽(字典) Like this: 0:否,1:有,2:不详
    var if_fever: Int,//if_fever 是否发热
    var if_catch_cold: Int,//if_catch_cold 是否感冒
    var if_stranger: Int, //if_stranger 今日是否有外地人来本地
    var if_wuhan: Int, //if_wuhan 是否去过武汉
    var content: String, //content 说明
    var animal_heat: String//animal_heat 体温
)
