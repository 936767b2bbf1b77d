/*
 * Immutable record of one consumption entry, whose fields are all nullable strings that default to
 * null.
 */
package com.zalratec.mtyl.common.bean

data class DailyConsumeInfoBean2(val indate: String? = null, val archivedate: String? = null,
                                 val depart_name: String? = null, val sumfee: String? = null,
                                 val patienttype_name: String? = null, val status: String? = null, val ihspcode:String? = null) {
    /**
     * Returns depart_name as it is, so the result may be null.
     */
    fun getDep(): String? {
        return depart_name
    }
}
