/*
 * One message record with sender and receiver ids, content, time, and the doctor's image, name,
 * department, hospital and title; every field starts as zero or empty.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import java.io.Serializable

class FamilyDoctorGetMessageInfoBean : BaseBean(), Serializable {
    var id: Int = 0
    var from_uid: Int = 0
    var to_uid: Int = 0
    var content = ""
    var add_time = ""
    var headimage = ""
    var department_name = ""
    var doctor_name = ""
    var hospital_name = ""
    var title_name = ""
}
