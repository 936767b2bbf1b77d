/*
 * Carries the user, binding, hospital, inpatient record, amount and channel values for an
 * inpatient payment.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

/**
 * 住院 缴费信息所需传递的参数实体
 */
class InHospitalPaymentInfoEntity(var uid: Int,
                                  var patient_bind_id: String?,
                                  var hospital_id: String?,
                                  var ihsp_id: String?,
                                  var pay_amount: String?,
                                  var pay_channel: String?) : BaseBean(),Serializable{
    var front_id:Int = 0

    /**
     * Runs after the zero initializer, so front_id holds the role code read when the instance is
     * built.
     */
    init{
        front_id = AppHelper.getUserRoleCode()
    }
}
