package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

/**
 * 挂号结构体
 */
class RegistrationParamsBean(
        var REG_APP_PAY: Int,
        var REG_SOURCE_DISP: Int,
        var REG_HSP_PAY: Int,
        var REG_INTELLIGENT_TRIAGE: Int,//  //智能导诊开关，默认为关闭(REG_SOURCE_DISP 和 REG_APP_PAY, REG_HSP_PAY 都为开启状态才能使用)
        var REG_SUPPER_APP_CANCEL: Int  //超级app取消挂号是否退费,0:不退费，1：退费，默认为不退费。
) : BaseBean(), Serializable {
}
