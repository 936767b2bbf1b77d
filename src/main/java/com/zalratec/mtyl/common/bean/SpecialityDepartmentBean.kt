/*
 * Holds a department record with an optional list of nested entries; both classes implement
 * Serializable, so the list elements serialize along with the bean.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class SpecialityDepartmentBean : BaseBean(), Serializable {

    var id: Int = 0
    /**
     * Starts null rather than empty, so check for null before iterating.
     */
    var speciality: List<SpecialityEntity>? = null
    var add_time: String? = ""
    var department_id: String? = ""
    var name: String? = ""
    var speciality_details: String? = ""
    var hospital_id: String? = ""
    var pub_dep_code: String? = ""
    var doctor_name: String? = ""
    var hospital_name: String? = ""

    /**
     * Nested, not inner, so it carries no reference to the outer bean.
     */
    class SpecialityEntity : Serializable {

        var id: Int = 0
        var add_time: String? = ""
        var department_id: String? = ""
        var illness_code: String? = ""
        var speciality_details: String? = ""
        var hospital_id: String? = ""
    }
}
