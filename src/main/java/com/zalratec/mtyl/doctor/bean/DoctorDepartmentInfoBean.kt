package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * A department a doctor works in (in-hospital or clinic), by id and name.
 */
class DoctorDepartmentInfoBean : BaseBean() {

    var department_id: String = ""
    var department_name: String = ""

}
