/*
 * Groups a hospital's contact entries and navigation entries as two nullable lists of name,
 * remark, hospital id and value records. Either list stays null until assigned.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.util.ArrayList

class HospitalBaseContactInfoBean : BaseBean() {


    var HSP_CONTACT: ArrayList<HSPCONTACTEntity>? = null
    var HSP_NAVIGATE: ArrayList<HSPNAVIGATEEntity>? = null

    class HSPCONTACTEntity {
        var name: String = ""
        var remark: String = ""
        var hospital_id: String = ""
        var value: String = ""
    }

    class HSPNAVIGATEEntity {
        var name: String= ""
        var remark: String= ""
        var hospital_id: String= ""
        var value: String= ""
    }
}
