package com.zalratec.mtyl.mvvm.patient.bean

/**
 * 再次购买实体
 */
class ShoppingOrderBuyAgainInfoEntity (
    val billcode: String,
    val uid: Int
)
