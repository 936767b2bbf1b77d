/*
 * Holds one record of a request for chaperone help. Every field starts at zero, empty or false
 * until it is assigned, so no field is ever null.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * 特殊帮助老陪结构体bean
 */
class SpecialHelpByChaperonInfoBean : BaseBean() {
    var id: Int = 0
    var front_id: Int = 0
    var uid: Int = 0
    var needs: String = ""
    var bill_code: String = ""
    var hospital_id: String = ""
    /**
     * Audit state is kept as two plain Booleans, and both are false by default.
     */
    var isAudit_status: Boolean = false
    var isStatus: Boolean = false
    var audit_user: String = ""
    var audit_desc: String = ""
    var audit_time: String = ""
    var telphone: String = ""
    var add_time: String = ""
}
