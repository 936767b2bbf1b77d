package com.zalratec.mtyl.mvvm.patient.bean

/**
 * 申请退货实体
 */
class ShoppingOrderApplyRefundInfoEntity (
    var uid: Int? = null,
    var bill_code: String? = null,
    var refund_remark: String? = null,
    var opt_account: String? = null,
    var describe: String? = null
)
