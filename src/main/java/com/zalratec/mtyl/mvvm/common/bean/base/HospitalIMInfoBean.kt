/*
 * Holds the hospital_name, hospital_id, imgurl and imid strings, and each defaults to an empty
 * string.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

data class HospitalIMInfoBean(
    val imgurl: String = "",
    val hospital_id: String = "",
    val imid: String = "",
    val hospital_name: String = ""
)
