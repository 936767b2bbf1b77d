/*
 * Holds one family-doctor user record: identity, age and sex, region and housing address, disease
 * history and billing fields. Every field defaults to zero or an empty string.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorUserInfoBean : BaseBean {

    var visit: Int = 0
    var disease: String = ""//疾病史
    var chronic_disease: String = ""
    var bill_code: String = ""
    var house_name: String = ""
    var name: String = ""
    var region: String = ""
    var add_time: String = ""
    var sex: Int = 0
    var region_id: Int = 0
    var house_number: Int = 0
    var uid: Int = 0
    var unit: Int = 0
    var id: Int = 0
    var age: Int = 0
    var building_number: Int = 0

    constructor() {}

    /**
     * Sets every field except visit, bill_code and add_time, which keep their defaults of 0 and
     * empty string unless assigned afterwards.
     */
    constructor(chronic_disease: String, disease: String, sex: Int, region_id: Int, house_number: Int, uid: Int, unit: Int, house_name: String, name: String, id: Int, region: String, age: Int, building_number: Int) {
        this.chronic_disease = chronic_disease
        this.disease = disease
        this.sex = sex
        this.region_id = region_id
        this.house_number = house_number
        this.uid = uid
        this.unit = unit
        this.house_name = house_name
        this.name = name
        this.id = id
        this.region = region
        this.age = age
        this.building_number = building_number

    }

}
