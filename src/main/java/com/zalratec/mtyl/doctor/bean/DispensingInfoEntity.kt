/*
 * Groups a hospital ID, a billing item code and a doctor ID in one plain holder.
 */
package com.zalratec.mtyl.doctor.bean

class DispensingInfoEntity (

        var hospital_id:String,//医院ID
        var billcode:String,//缴费项Code
        var doctor_id:String//医生ID

)
