/*
 * Response bean with two read-only integer service statuses, each starting at 0.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorGetServiceStatusInfoBean : BaseBean() {

    val family_doctor = 0
    val region_family_doctor = 0

}
