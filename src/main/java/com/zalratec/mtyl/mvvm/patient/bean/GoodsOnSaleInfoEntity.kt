/*
 * Groups a goods list with the hospital, merchant and user identifiers it belongs to.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.util.ArrayList

data class GoodsOnSaleInfoEntity(
    val goods_list: ArrayList<GoodsOnSaleGoodsInfoEntity>,
    val hospital_id: String,
    val merchant_id: String,
    val uid: Int,
    val uname: String
)
