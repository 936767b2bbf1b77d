/*
 * Pairs an id with new notice text; extends BaseBean, not RequestBodyBean.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachLiveUpdateNoticeInfoEntity constructor(
    var id: Int,
    var notice: String
) : BaseBean(), Serializable {
}
