/*
 * Extends BaseBean with five counters that start at 0 and a regtime string that starts empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class StatisticsAppInfoBean : BaseBean() {

    var cr_count = 0
    var hhp_count = 0
    var hip_count = 0
    var reg_count = 0
    var user_count = 0
    var regtime = ""


}
