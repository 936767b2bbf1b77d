/*
 * Request body whose only field is a room id string; it is Serializable.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

import java.io.Serializable

class TeachLiveUpdateInfoEntity constructor(
    var room_id: String
) : RequestBodyBean(), Serializable {
}
