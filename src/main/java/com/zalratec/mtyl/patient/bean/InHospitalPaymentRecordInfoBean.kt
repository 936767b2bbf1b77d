package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class InHospitalPaymentRecordInfoBean : BaseBean() {
	var ihspcode: String =""//流水号
	var ihsp_pre_receipt:String = "" //预收费收据号
	var bill_code:String= "" //就诊卡号
	var patient_name:String= "" //患者姓名
	var pay_amount:Double = 0.0 //缴费金额
	var pay_channel:String = "" //缴费渠道
	var add_time:String = "" //缴费时间
	/**
	 * pay_status tracks payment and status tracks refund, so a paid record can still be refunded;
	 * check both fields.
	 */
	var pay_status:Int =0 // 缴费状态：0 未支付，1 已支付
	var status:Int = 0 //0为未退费，1为已退费
	var pay_time:String = "" // 缴费时间
	var hospital_name: String = ""//医院名字
}
