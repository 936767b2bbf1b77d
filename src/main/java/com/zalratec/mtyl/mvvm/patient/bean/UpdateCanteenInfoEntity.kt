/*
 * Immutable data holder for one goods record: only id and purchasing_price can be reassigned, and
 * purchasing_price may be left out, in which case it is null.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class UpdateCanteenInfoEntity(var id: Int,
                                   val name: String,
                                   val selling_price: Double,
                                   val image: String,
                                   val goods_type_id: Int,
                                   val describe: String,
                                   val update_name: String,
                                   var purchasing_price: Double? = null)
