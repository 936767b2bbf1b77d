/*
 * Carries a payment result: bill code, result description and payment parameters.
 */
package com.zalratec.mtyl.common.bean

class BasePaymentResultInfoBean : BaseBean() {
    var bill_code = ""
    var result_description = ""
    var pay_params = ""
}
