/*
 * Request body carrying a uid's consultation conclusion for the order named by bill_code.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

class ConsultationConclusionUpdateInfoEntity(var bill_code: String, var uid: Int, var consultation_conclusion: String) :
    RequestBodyBean() {
}
