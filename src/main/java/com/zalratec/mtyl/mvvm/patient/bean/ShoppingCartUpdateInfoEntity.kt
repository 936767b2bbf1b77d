/*
 * Pairs one item_id with an operator, both as plain Strings.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class ShoppingCartUpdateInfoEntity(
    var item_id: String,
    var operator: String
)
