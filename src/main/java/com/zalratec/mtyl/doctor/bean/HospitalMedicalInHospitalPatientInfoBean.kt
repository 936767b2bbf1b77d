/*
 * Mutable holder for one in-hospital patient record, with amounts, dates and codes all kept as
 * strings and the class marked Serializable. Every property has a default, so an instance can be
 * built with no arguments and then filled by assignment.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class HospitalMedicalInHospitalPatientInfoBean : BaseBean(), Serializable {
    var indate: String = ""
    var doctorName: String = ""
    var departName: String = ""
    var balanceamt: String = ""
    var ageunit: String = ""
    var age: String = ""
    var prepamt: String = ""
    var feeamt: String = ""
    var member_id: String = ""
    var birthday: String = ""
    var name: String = ""
    var sex: String = ""
    var ihspcode: String = ""
    var isarchive: String = ""
    var patienttypeName: String = ""
    var sickBedName: String = ""
    var nustmpamt: String = ""
    var id: String = ""
    var uid: Int = 0
    var clinic_record_id: String = ""
    var regnum: String = ""
    var patienttype: String = ""
    var createdate: String = ""
    /**
     * This is the only Boolean property, and unlike the empty defaults elsewhere it starts true.
     */
    var isCheck: Boolean = true
}
