/*
 * Serializable payment record for a family doctor service. It is created empty and then filled
 * through its mutable fields.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

class FamilyDoctorPaymentInfoEntity : BaseBean(), Serializable {

    var pay_amount: String? = null
    var pay_channel: String? = null
    private var avatar: String? = null
    var user_uid: Int = 0
    var user_name: String? = null
    var doctor_id: String? = null
    var product_code: String? = null
    var patient_id: Int = 0

    /**
     * front_id and hospital_id are read from AppHelper once, when the object is created, so a
     * later change of role or hospital does not update them.
     */
    var front_id = AppHelper.getUserRoleCode()
    var hospital_id = AppHelper.getCurrentHospitalId()

}
