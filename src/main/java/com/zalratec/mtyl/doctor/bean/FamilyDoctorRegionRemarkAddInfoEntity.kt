/*
 * Request to add a region remark for a doctor, with the doctor's user ID and the region ID
 * required and the house name, remark and region text allowed to be null.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorRegionRemarkAddInfoEntity (

        var doctor_uid: Int,
        var house_name: String?,
        var region_id: Int,
        var remark: String?,
        var region: String?

) : BaseBean()
