/*
 * Holds a doctor id and name; isChecked defaults to false, so callers may omit it.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class InHospitalDoctorInfoBean(
        var doctor_id: String,
        var name: String,
        var isChecked: Boolean = false
) : BaseBean() {
}
