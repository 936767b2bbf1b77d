/*
 * Groups four non-null string fields on a BaseBean, and each starts empty rather than null.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class MedicalCardIsHospitalInfoBean : BaseBean() {
	var card_no: String = ""//"就诊卡号"
	var mobile: String = ""//"就诊人手机号"
	var orig_mobile: String = ""//"就诊卡号的手机号"
	var contactphone: String = ""//联系人
}
