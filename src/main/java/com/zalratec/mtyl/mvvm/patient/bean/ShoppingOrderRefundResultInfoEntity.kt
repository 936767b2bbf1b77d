package com.zalratec.mtyl.mvvm.patient.bean

/**
 * All three fields default to empty strings, so an unset value reads as "" rather than null.
 */
class ShoppingOrderRefundResultInfoEntity {
    var bill_code: String = ""//参数 退款 订单ID
    var out_refund_no: String = ""//商户自定义唯一id，退款单号
    var pay_tradeno: String = ""//第三方 平台 退款单号
}
