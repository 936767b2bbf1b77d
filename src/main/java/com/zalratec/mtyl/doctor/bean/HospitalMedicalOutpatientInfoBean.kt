/*
 * Plain mutable outpatient visit record that extends no base class; each String property starts
 * empty until assigned.
 */
package com.zalratec.mtyl.doctor.bean

class HospitalMedicalOutpatientInfoBean {
    var clinic_record_id: String = ""
    var createdate: String = ""
    var departName: String = ""
    var regnum: String = ""
    var patienttype: String = ""
    var member_id: String = ""
    var name: String = ""
    var sex: String = ""
    var isarchive: String = ""
    var callserial: String = ""
}
