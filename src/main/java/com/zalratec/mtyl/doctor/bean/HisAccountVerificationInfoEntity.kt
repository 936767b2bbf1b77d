package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 *  第三方HIS系统认证--请求参数
 */
class HisAccountVerificationInfoEntity(var uid: Int, var doctor_id: String,
                                       var his_account: String, var his_password: String) : BaseBean(){
}
