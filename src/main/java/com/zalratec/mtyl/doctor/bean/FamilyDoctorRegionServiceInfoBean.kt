/*
 * Holds one doctor service region. It has an empty constructor and one that fills in the doctor,
 * address and region.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorRegionServiceInfoBean: BaseBean {
    var id: Int = 0
    var doctor_id: String = ""
    var address: String = ""
    var region_name: String = ""
    var add_time: String = ""  // 添加时间
    var region_id: Int = 0

    constructor() : super()

    /**
     * Leaves id, region_name and add_time at their defaults.
     */
    constructor(doctor_id: String, address: String,
                region_id: Int) : super() {
        this.doctor_id = doctor_id
        this.address = address
        this.region_id = region_id
    }
}
