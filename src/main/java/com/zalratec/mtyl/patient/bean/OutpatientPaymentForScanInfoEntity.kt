/*
 * Holds one scan-to-pay request for a bill, with its patient, hospital, amounts, channel and order
 * number. Only front_id is not passed in.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

/**
 * 扫码支付患者
 */
class OutpatientPaymentForScanInfoEntity(
    var uid: Int,//患者id
    var hospital_id: String,//"hospital_id": 医院id,
    var total_amount: String,
    var pay_amount: String,
    var pay_channel: String,
    var his_order_number: String
) : BaseBean(), Serializable {
    /**
     * Filled from AppHelper.getUserRoleCode() when the object is built, not when it is sent.
     */
    var front_id: Int = AppHelper.getUserRoleCode()//"front_id": 终端编号,
}
