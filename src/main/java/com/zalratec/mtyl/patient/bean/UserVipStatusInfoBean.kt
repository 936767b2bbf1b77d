package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * Every field defaults to zero, so an absent key reads as level 0.
 */
class UserVipStatusInfoBean : BaseBean() {
    var member_level: Int = 0
    var integral: Double = 0.0
    var service_integral: Double = 0.0
    var family_doctor: Int = 0
}
