/*
 * Holds a video id, payer id, price and pay channel, plus front_id and hospital_id copied from
 * AppHelper once, when the object is created.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.uitls.AppHelper
import java.io.Serializable

class AddTeachingHistoryInfoEntity(var video_id: Int, var pay_uid: Long, val price: Double, var pay_channel: String = "") : RequestBodyBean(), Serializable {
    var front_id = AppHelper.getUserRoleCode()
    var hospital_id: String = AppHelper.getCurrentHospitalId()
}
