/*
 * Pairs a nullable name with realfee, which defaults to empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class StatisticsOutPatientIncomeInfoBean : BaseBean() {
    var name:String? = null
    var realfee:String = ""
}
