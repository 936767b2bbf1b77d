/*
 * Serializable data holder for one shopping order, with goods, payment, refund-application and
 * consignee fields, a mutable selection flag, and two display getters that fall back to a second
 * field when the first is empty.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import android.text.TextUtils
import java.io.Serializable

data class ShoppingOrderInfoBean(
    val address: String,
    val hospital_name: String,
    val bill_code: String,
    val add_time: String,
    val consignee_mobile: String,
    val consignee_name: String,
    val goods_list: ArrayList<ShoppingOrderGoodsInfoBean>,
    val goods_term_num: Int,
    val goods_total_num: Int,
    val id: Int,
    val order_fee: Double,
    val order_status: Int,
    val pay_billcode: Any,
    val pay_channel: String,
    val pay_time: String,
    val pay_status: Int,
    val remarks: String,
    val merchant_id: String,
    val shop_name: String,
    val image: String,
    val type_name: String,
    val type_id: Int,
    val refund_status: Int,
    val apply_id: Int,
    val apply_status: Int?,
    val apply_name: String,
    val apply_time: String,
    val refund_remark: String,
    val apply_describe: String,
    val merchant_name: String,
    val tableware: String
) : Serializable {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString.
     */
    var isChecked = false //是否选中

    /**
     * TextUtils.isEmpty is true only for null or "", so a shop_name of "" with a merchant_name of
     * "A" yields "A", while " " is returned as is.
     */
    val shopName: String
        get() = if(TextUtils.isEmpty(shop_name)) merchant_name else shop_name

    /**
     * Uses the same rule: an empty refund_remark falls back to apply_describe.
     */
    val refundRemark: String
        get() = if(TextUtils.isEmpty(refund_remark)) apply_describe else refund_remark

}
