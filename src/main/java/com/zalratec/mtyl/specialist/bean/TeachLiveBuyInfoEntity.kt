/*
 * Request body for buying one live; callers give the live id, payer uid, price and an optional
 * channel.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

class TeachLiveBuyInfoEntity constructor(
    var live_id: Int,
    var pay_uid: Long,
    val price: Double,
    var pay_channel: String = ""

) : RequestBodyBean(), Serializable {
    /**
     * These two fields are filled from AppHelper and UserSession at construction, not by callers.
     */
    var front_id = AppHelper.getUserRoleCode()
    var hospital_id: String = UserSession.getInstance().deviceToken
}
