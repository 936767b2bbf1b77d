/*
 * Holds one hospital's record, its departments and each department's specialities as nested
 * mutable beans. All three levels implement Serializable, so the whole tree can be serialized in
 * one piece. String fields start as empty strings but stay nullable, so a parser may still set
 * them to null.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class SpecialityHospitalBean : BaseBean(), Serializable {
    var regcity: Int = 0
    var description: String? = ""
    var hsp_account: String? = ""
    var recommend: Int = 0
    var zip_code: String? = ""
    var organization_code: String? = ""
    var mode: Int = 0
    var imgurl: String? = ""
    var regionid: Int = 0
    var reg_name: String? = ""
    var id: String? = ""
    /**
     * lat and lng default to 0.0, so an unset coordinate cannot be told apart from a real zero.
     */
    var lat: Double = 0.toDouble()
    var pincode: String? = ""
    var lng: Double = 0.toDouble()
    var level: Int = 0
    var medinsurance: Int = 0
    var telephone: String? = ""
    var regcounty: Int = 0
    var register_date: String? = ""
    var hospital_id: String? = ""
    var community: Int = 0
    var name: String? = ""
    var regprovince: Int = 0
    var speciality_details: String? = ""
    var status: Int = 0
    /**
     * Starts null rather than empty, so readers must null-check before iterating; its elements
     * must stay Serializable for the outer bean to serialize.
     */
    var departments: ArrayList<DepartmentsEntity>? = null

    class DepartmentsEntity : Serializable {
        var id: Int = 0
        var speciality: List<SpecialityEntity>? = null
        var department_id: String? = ""
        var name: String? = ""
        var speciality_details: String? = ""
        var hospital_id: String? = ""
        var pub_dep_code: String? = ""
        var add_time: String? = ""
        var image: String? = ""

        class SpecialityEntity : Serializable {
            var id: Int = 0
            var department_id: String? = ""
            var illness_code: String? = ""
            var speciality_details: String? = ""
            var hospital_id: String? = ""
            var add_time: String? = ""
        }
    }
}
