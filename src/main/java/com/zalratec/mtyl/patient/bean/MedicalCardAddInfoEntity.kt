package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

/**
 * Every argument is required with no default. Serializable lets the whole entity be passed through
 * Java serialization. Here sex uses 1 for female and 0 for male.
 */
class MedicalCardAddInfoEntity(//医院	ID
		var hospital_id: String, //门诊添加用户	ID
		var uid: Int, //出生日期
		var birthdate: String, //性别	1：女，0：男
		var sex: Int, //就诊人	ID
		var patient_id: Int, //姓名
		var name: String, //手机号
		var mobile: String, //验证码
		var verify_code: String, //门诊账号
		var card_no: String, //证件号
		var idcard: String) : BaseBean(), Serializable
