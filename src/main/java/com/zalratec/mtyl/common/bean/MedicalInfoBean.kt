/*
 * Holds an integer id and status plus twelve nullable strings; each string starts empty, not null,
 * yet may later be set to null, so readers should null-check.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class MedicalInfoBean : BaseBean(), Serializable {

    var id: Int = 0
    var status: Int = 0
    var yongliang: String? = ""
    var chengfen: String? = ""
    var buliang: String? = ""
    var name: String? = ""
    var jinji: String? = ""
    var guige: String? = ""
    var xingzhuang: String? = ""
    var add_time: String? = ""
    var introduction: String? = ""
    var zhuyi: String? = ""
    var shiyingzheng: String? = ""
    var changjia: String? = ""
}
