/*
 * Holds a name and id, both non-null strings starting empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * describe： 按支付方式统计
 */
class StatisticsPaymentTypeInfoBean : BaseBean() {

    var name:String = ""
    var id:String = ""

}
