/*
 * Holds the details of one scan-paid bill. Its header fields are strings that default to empty,
 * and its line items sit in a list.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * 扫码支付 支付详情
 */
class OutpatientPaymentRecordDetailsForScanInfoBean : BaseBean() {

    var doctor_name: String = ""//	开单医生,
    var bill_name: String = ""
    var his_order_number: String = ""
    var medins_amount: String = "" //": 医保总额
    var pay_item_name: String = "" //": 缴纳项目的名称
    var patient_name: String = "" //": 就诊人的姓名
    var department_name: String = "" //": 开单的科室
    var order_time: String = "" //": 开单时间
    var self_amount: String = "" //": 自费总额
    var total_amount: String = "" //": 总额
    /**
     * Starts as an empty list, never null, so code can loop over it even when no items were set.
     */
    var items: ArrayList<OutpatientPaymentRecordDetailsInfoBean> = ArrayList()

}
