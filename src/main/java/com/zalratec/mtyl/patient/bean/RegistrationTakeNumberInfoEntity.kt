package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

/**
 * 挂号取号接口
 */
class RegistrationTakeNumberInfoEntity(
    var uid: Int,  //账号id
    var bill_code: String, //: 单据号
) : RequestBodyBean() {

}
