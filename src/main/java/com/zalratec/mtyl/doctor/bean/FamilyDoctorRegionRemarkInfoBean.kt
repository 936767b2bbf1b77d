/*
 * Remark record for a doctor's region; every field defaults to 0 or an empty string, so an
 * instance can be created without arguments and filled in later.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorRegionRemarkInfoBean : BaseBean() {

    var id: Int = 0
    var doctor_uid: Int = 0
    var region_id: Int = 0
    var house_name: String = ""
    var remark: String = ""
    var region: String = ""
    var add_time: String = ""

}
