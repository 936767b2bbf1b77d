package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * 扫码支付 支付详情明细
 */
class OutpatientPaymentRecordDetailsInfoBean() : BaseBean() {
    var item_name: String = "" //": 缴纳项目明细的名称",
    var item_type: String = ""  //": 缴纳项目明细的类型 0- 项目，1-药品",
    var unit: String = "" //": 单位,
    /**
     * Price and quantity may be absent, so empty strings must be handled before parsing.
     */
    var price: String = "" //": 单价，单价和数量不一定存在,
    var spec: String = "" // ": 规格",
    var quantity: String = "" //": 数量,
    var total_fee: String = "" //": 自费总额
}
