package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class MedicalRecordCardInfoBean : BaseBean(), Serializable {
	var id: Int = 0 //:48, #门诊就诊表ID
	var patient_id: Int = 0 //:26, 就诊人表ID
	var name: String = "" //:小明, 姓名
	/**
	 * select holds selection state beside the card data. It defaults to false.
	 */
	var select: Boolean = false//是否选中
	// The same selection state under the name isSelect, as some callers read it.
	var isSelect: Boolean
		get() = select
		@JvmName("setIsSelect") set(value) {
			select = value
		}
	var hospital_id: String = ""//:123, 医院ID
	var hospital_name: String = "" //医院名称
	var card_no: String = ""//:8793, 卡号
	/**
	 * There are three states. 0 means invalid, 1 means default and 2 means non-default, so "valid"
	 * covers both 1 and 2.
	 */
	var status: Int = 0//:1, 状态 0 : 无效就诊卡， 1：默认，2：非默认
	var add_time: Long = 0//:1465225200, 绑定时间
	var auth_type: Int = 0 //:1, 是否需要实名认证(1:是，2：不是)
	var birthdate: String = ""//:"1988-06-07",  出生日期（yyyy-MM-dd）
	var sex: Int = 0 //: 1, //性别 (1：男，0：女)
	var idcard: String = "" //:"111111111111111111"  //身份证号（18位）
	var mobile: String = ""//手机号
	var cardtype: Int = 0 //:(1: 医保卡，)：就诊卡
	/**
	 * This is required when cardtype is 0. For that card type, leaving the default empty string
	 * means the value is missing.
	 */
	var hsp_patient_id: String = ""//:"0923566" //就诊卡号（cardtype=0时必填）
	var is_qiankangcode: Int = 0//是否是前康码
	/**
	 * id : 48
	 * patient_id : 26
	 * name : 小明
	 * hospital_id : 123
	 * card_no : 8793
	 * status : 1
	 * add_time : 1465225200
	 * auth_type : 1
	 */
}
