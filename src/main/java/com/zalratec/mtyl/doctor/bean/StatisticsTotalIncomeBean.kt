/*
 * Carries one total_fee value as a string, empty until assigned.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * describe：总收入
 */
class StatisticsTotalIncomeBean : BaseBean() {

    var total_fee:String = ""
}
