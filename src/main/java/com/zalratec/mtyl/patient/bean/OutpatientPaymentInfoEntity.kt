package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

/**
 * 就诊人缴费或付款请求
 */
class OutpatientPaymentInfoEntity : BaseBean(), Serializable {

    /**
     * Defaults to false, so callers must set it to mark a scan payment.
     */
    var isScan: Boolean = false//是否是扫码支付
    var uid: Int = 0//"uid": 0,
    var hospital_id: String = ""//"hospital_id": 医院id,
    var patient_bind_id: String = ""//"patient_bind_id": 就诊人的id
    var total_amount: String = ""//"total_amount": 总金额
    var pay_amount: String = ""//"pay_amount": 支付金额
    var pay_channel: String = ""// "pay_channel":  支付渠道(字典) 微信 支付宝,
    /**
     * Holds several bill numbers, unlike the scan entity, which carries a single string; starts
     * empty.
     */
    var his_order_number:ArrayList<String> = ArrayList()//账单单号
    /**
     * Fixed from AppHelper.getUserRoleCode() at construction time.
     */
    var front_id: Int = AppHelper.getUserRoleCode()//终端编号,

}
