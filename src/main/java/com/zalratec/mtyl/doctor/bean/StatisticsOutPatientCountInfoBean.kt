/*
 * Extends BaseBean with a non-null name and pertime, both starting empty.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class StatisticsOutPatientCountInfoBean : BaseBean() {

    var name = ""
    var pertime = ""



}
