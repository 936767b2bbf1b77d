/*
 * Holds one patient feedback record and derives display text from it: a reformatted publish time
 * and string forms of its counts.
 */
package com.zalratec.mtyl.mvvm.common.bean

import com.zalratec.publicutils.DateUtils2

class PatientFeedbackInfoBean(
    var type: Int,
    var id: Int,
    var hsp_return_visit_id: Int,   //回访id
    var title: String,              //标题
    var publish_time: String,
    var return_count: Int,
    var result_count: Int,
    var no: Int,
    var doctor_name: String,        //医生
    var department_name: String,    // 科室
    var hospital_name: String,      // 医院
    var doctor_id: String,
    var department_id: String,
    var hospital_id: String
) {
    /**
     * Computed again on each read; publish_time is expected as yyyy-MM-dd HH:mm:ss, and the result
     * for other input depends on DateUtils2.
     */
    val dateS: String
        get() = DateUtils2.convertDateFormat(
            publish_time,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy年MM月dd日 HH:mm:ss"
        )

    /**
     * The difference of the two counts as text: return_count 5 and result_count 3 give "2", and it
     * goes negative if result_count is larger.
     */
    val noC: String get() = (return_count - result_count).toString()
    fun return_countC(): String = return_count.toString()
    fun result_countC(): String = result_count.toString()


}
