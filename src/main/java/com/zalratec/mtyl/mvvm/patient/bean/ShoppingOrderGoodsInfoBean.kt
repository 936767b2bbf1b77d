/*
 * Describes one goods line of a shopping order: its bill code, fees, amount and goods type, and it
 * implements Serializable.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.io.Serializable

/**
 * refundCount is declared outside the constructor, so equals, hashCode, toString and copy ignore
 * it, and copy resets it to 0.
 */
data class ShoppingOrderGoodsInfoBean(
    val billcode: String,
    val detail_id: Int,
    val goods_fee: Double,
    val goods_id: Int,
    val goods_amount: Int,
    val goods_name: String,
    val stock: String,
    val sales_volume: String,
    val image: String,
    val goods_totalfee: Double,
    val goods_type_id: Int,
    val goods_type_name: String
) : Serializable {
    /** 申请退货数*/
    var refundCount = 0
}
