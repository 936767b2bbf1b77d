/*
 * Holds one slide image URL with its id, live_id and add time, each with a default value.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachLivePPTInfoBean : BaseBean(), Serializable {
    var id: Int=0
    var live_id: Int=0
    var image_url: String=""
    var add_time: String=""


}
