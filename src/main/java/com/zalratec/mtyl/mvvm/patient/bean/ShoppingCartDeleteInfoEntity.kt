/*
 * Holds the ids to delete as a single String, not a list.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class ShoppingCartDeleteInfoEntity(
    var ids: String
)
