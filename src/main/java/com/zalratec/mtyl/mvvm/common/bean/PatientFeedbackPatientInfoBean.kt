/*
 * Holds one patient's details for a feedback entry.
 */
package com.zalratec.mtyl.mvvm.common.bean

class PatientFeedbackPatientInfoBean(
    var name: String,               // 姓名
    var age: String,                //年龄
    var age_unit: String,           // 年龄单位
    var sex: Int,                   // 性别
    var mobile: String,             //手机号
    var id: Int,
    var fill_in_time: String,       //时间
    var uid: Int,
    var evaluat_id: Int

) {
    /**
     * sex 1 gives 男 and any other value 女, so sex 2 with age "30" gives "女/30岁".
     */
    val ageS: String get() = "${if (sex ==1)'男' else '女'}/${age}岁"

}
