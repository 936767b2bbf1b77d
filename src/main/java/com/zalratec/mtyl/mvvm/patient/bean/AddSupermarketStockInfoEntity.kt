/*
 * Carries the data for adding a supermarket stock item; the counts, purchase price, goods code and
 * id are nullable and may be left out.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class AddSupermarketStockInfoEntity(
    val create_name: String,
    val create_uid: Int,
    val describe: String,
    val goods_type_id: Int,
    val gross_num: Int?,
    val hospital_id: String,
    val image: String,
    val margin_num: Int?,
    val merchant_id: String,
    val name: String,
    val purchasing_price: Double?,
    val selling_price: Double,
    val goods_code: String?,
    var id: Int? = null,
) {
    /**
     * Delegates to the primary constructor, passing null for both counts, the purchase price and
     * the goods code, while id keeps its null default.
     */
    constructor(
        create_name: String, create_uid: Int, describe: String, goods_type_id: Int, hospital_id: String,
        image: String, merchant_id: String, name: String, selling_price: Double
    ) : this(
        create_name, create_uid, describe, goods_type_id, null, hospital_id,
        image, null, merchant_id, name, null, selling_price, null
    )
}
