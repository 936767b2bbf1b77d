/*
 * Extends BaseBean; name is nullable and starts null, while realfee starts empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class StatisticsInHospitalIncomeInfoBean : BaseBean() {

    var name:String?=null
    var realfee = ""



}
