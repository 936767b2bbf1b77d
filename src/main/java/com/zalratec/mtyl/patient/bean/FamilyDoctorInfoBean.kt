/*
 * Flat record combining a doctor's profile, the billing, payment and time range of a bought
 * service, and rating figures, with a nested ConsultFeeBean for the fee; non-null fields start as
 * zero or empty.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import java.io.Serializable

class FamilyDoctorInfoBean : BaseBean(), Serializable {
    var name = ""
    var dep_name = ""
    var hspName = ""
    var bill_code = ""
    var status = 0
    var doctor_uid = 0
    var end_time = ""
    var begin_time = ""
    var product_name = ""
    var pay_status = 0
    var pay_amount = 0.0
    var pay_time = ""
    var doctor_id = ""
    var hospital_level = 0
    var satisfaction_degree = 0.0
    var source_status = 0
    var pay_channel = ""
    var left_num = 0
    var rate = 0.0
    var recommend_degree = 0.0
    var doctor_name = ""
    var hospital_name = ""
    var department_name = ""
    var title_name = ""
    var headimage = ""
    var speciality = ""
    var introduction = ""
    var region_family_doctor = 0
    /**
     * Null until it is set; it and statisfaction_degree are the only nullable fields, so callers
     * must check before reading the fee.
     */
    var consultFeeBean: ConsultFeeBean? = null
    var statisfaction_degree: String? = null

}
