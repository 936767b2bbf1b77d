/*
 * Request fields for an in-hospital special-help order, built on top of RequestBodyBean.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.uitls.AppHelper

class SpecialHelpByInHospitalInfoEntity : RequestBodyBean(){
    var sex = 0
    var ages = ""
    var uid = ""
    var doctor_id = ""
    var illness_description = ""
    var telphone = ""
    var pay_amount = ""
    var nurse_id = ""
    /**
     * Both defaults are read from AppHelper once, when the object is built.
     */
    internal var hospital_id: String = AppHelper.getCurrentHospitalId()
    internal var front_id = AppHelper.getUserRoleCode()

}
