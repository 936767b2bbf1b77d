/*
 * Holds one checkup report entry for a list, with a selection flag that starts true and a combined
 * sex/age label.
 */
package com.zalratec.mtyl.mvvm.common.bean

class ReportInfoBean(

    var uid: Int,
    var chkdate: String, // 日期
    var sex: Int,       // 性别
    var mobile: String,         //手机号
    var name: String,           //姓名
    var company     : String,             // 公司
    var id      : String,
    var hospital_id         : String,             //医院id
    var billno          : String,
    var age          : String,             // 年龄
    var isCheck: Boolean = true                                    // 是否选中
                     ) {
    /**
     * sex 1 gives 男 and any other value 女. Unlike the feedback bean, no 岁 is added, so age shows
     * exactly as stored.
     */
    val ageS: String
        get() = "${if (sex == 1) '男' else '女'}/${age}"
}
