/*
 * Holds nullable id, ordersn and name strings, null until set.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class StatisticsTypeInfoBean : BaseBean() {

    var id:String? = null
    var ordersn:String? = null
    var name:String? = null

}
