/*
 * Describes one stock item with names, counts, prices and codes; it is Serializable, and each
 * field is a String, Int or Double.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.io.Serializable

/**
 * margin_num is the only var, so it is the only field that can change after construction.
 */
data class SupermarketStockInfoBean(
    val create_name: String,
    val create_time: String,
    val describe: String,
    val goods_name: String,
    val goods_type_id: Int,
    val gross_num: Int,
    val id: Int,
    val sales_volume:Int,
    val image:String,
    var margin_num: Int,
    val merchant_id:String,
    val purchasing_price: Double,
    val selling_price: Double,
    val shop_name: String,
    val goods_code: String,
    val type_name: String
) :Serializable
