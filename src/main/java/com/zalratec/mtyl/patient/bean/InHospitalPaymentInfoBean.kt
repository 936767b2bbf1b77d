/*
 * Holds an inpatient payment's status codes, bill code, channel, amount and payment parameters,
 * with nullable strings defaulting to empty.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class InHospitalPaymentInfoBean : BaseBean() {

    var pay_status: Int = 0
    var pay_type: Int = 0
    var status: Int = 0
    var bill_code: String? = ""
    var pay_channel: String? = ""
    var pay_amount: String? = ""
    var pay_params: String? = ""
}
