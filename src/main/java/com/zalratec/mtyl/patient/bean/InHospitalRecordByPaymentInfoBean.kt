package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * Every field is a nullable String defaulting to "", amounts included. Parse balanceamt, feeamt
 * and prepamt before doing arithmetic, and handle null or empty values.
 */
class InHospitalRecordByPaymentInfoBean : BaseBean() {
	var indate: String? = "" //入院时间
	var cardno: String? = "" //就诊卡号
	var balanceamt: String? = "" //余额
	var dept_name: String? = "" //科室名
	var ihsp_id: String? = ""//住院号
	var instate: String? = "" //状态
	var outdate: String? = "" //时间
	var feeamt: String? = "" //总费用
	var prepamt: String? = "" //缴纳
	var patient_name: String? = "" //名字
	var birthday: String? = "" //生日
	var sex: String? = "" //性别
	var idcard: String? = "" //身份证
	var hsp_patient_id: String? = "" //住院号
	var ihspcode: String? = "" //住院号
	var canpay:String = ""
}
