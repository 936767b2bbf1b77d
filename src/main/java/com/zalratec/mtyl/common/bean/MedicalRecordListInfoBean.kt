/*
 * Plain mutable holder that neither extends BaseBean nor implements Serializable; ints start at 0
 * and the non-null strings start empty.
 */
package com.zalratec.mtyl.common.bean

class MedicalRecordListInfoBean {

    var id: Int = 0
    var ihsp_id: Int = 0
    var iscomplete: String = ""
    var registkind: String = ""
    var biaoti: String = ""
    var emr_template_name: String = ""
    var doctor_name: String = ""
    var docName: String = ""
    var name: String = ""
}
