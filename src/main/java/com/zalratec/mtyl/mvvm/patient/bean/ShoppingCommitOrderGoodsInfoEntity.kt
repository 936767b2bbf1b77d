/*
 * Carries one item_id; a list of these fills goods_list when an order is submitted.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class ShoppingCommitOrderGoodsInfoEntity (
    val item_id: String
)
