/*
 * Gson fills fee and price as doubles from the JSON keys fee and price, and the public fee and
 * price getters return them as strings with trailing zeros trimmed; the other fields are plain
 * order details.
 */
package com.zalratec.mtyl.patient.bean

import com.google.gson.annotations.SerializedName
import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.publicutils.DisplayUtils
import java.io.Serializable

class ConsultFeeBean : BaseBean(), Serializable {
    /**
     * The backing field is private so that the public name fee can be the trimmed string, and Gson
     * still maps the key onto it.
     */
    @SerializedName("fee")
    private var feeValue: Double = 0.0//交易总费用
    @SerializedName("price")
    private var priceValue: Double = 0.0//商品单价
    var preferential_way: Int = 0//优惠申请
    var expert_level: Int = 0//专家级别
    var subject: String? = ""//订单标题
    var product_code: String? = ""//商品编号
    var body: String? = ""//订单描述

    //去掉末尾无用的0
    val fee: String
        get() = DisplayUtils.trimTrailingZeros(feeValue.toString())

    /**
     * Recomputed from priceValue on each read; Double.toString renders twelve as 12.0 before
     * trimming.
     */
    val price: String
        get() = DisplayUtils.trimTrailingZeros(priceValue.toString())
}
