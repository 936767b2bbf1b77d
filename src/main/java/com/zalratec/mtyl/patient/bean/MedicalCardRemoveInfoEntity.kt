package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * Both IDs default to 0 when they are omitted.
 */
class MedicalCardRemoveInfoEntity(//门诊添加用户	ID
		var uid: Int = 0, //门诊就诊卡绑定	ID
		var bind_id: Int = 0) : BaseBean()
