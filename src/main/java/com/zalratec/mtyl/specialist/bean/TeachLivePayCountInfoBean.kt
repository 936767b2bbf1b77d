/*
 * Pairs a summed amount with an integer count, both set at construction.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

class TeachLivePayCountInfoBean constructor(
    var sum:Double,
    var count:Int
) : BaseBean() {


}
