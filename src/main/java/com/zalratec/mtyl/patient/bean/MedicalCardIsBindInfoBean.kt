/*
 * A Serializable BaseBean that pairs card_no with patient_bind_id, defaulting to empty and zero.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class MedicalCardIsBindInfoBean : BaseBean(), Serializable {
	var card_no: String = ""
	var patient_bind_id: Int = 0
}
