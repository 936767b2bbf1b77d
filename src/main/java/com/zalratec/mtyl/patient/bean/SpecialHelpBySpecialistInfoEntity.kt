/*
 * Request fields for a special-help order aimed at a specialist, built on top of RequestBodyBean.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.uitls.AppHelper

class SpecialHelpBySpecialistInfoEntity : RequestBodyBean(){
    /**
     * uid is an Int here, unlike the String uid of the in-hospital request.
     */
    internal var uid = 0
    internal var spe_sub_type  = ""
    internal var request_object  = ""
    internal var illness_description  = ""
    internal var telphone  = ""
    internal var pay_amount  = ""
    internal var hospital_id: String = AppHelper.getCurrentHospitalId()
    internal var front_id  = AppHelper.getUserRoleCode()


}
