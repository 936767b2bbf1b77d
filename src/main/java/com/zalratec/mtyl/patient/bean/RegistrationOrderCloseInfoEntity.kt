package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

/**
 * 关闭挂号取号接口
 */
class RegistrationOrderCloseInfoEntity(
    var uid: Int,  //账号id
    var bill_code: String, //: 单据号
) : RequestBodyBean() {

}
