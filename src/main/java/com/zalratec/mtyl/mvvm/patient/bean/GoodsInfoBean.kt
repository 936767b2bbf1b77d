/*
 * Immutable record of one goods item; purchasing_price is an Int (for example 500) while
 * selling_price is a Double (for example 20.00).
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class GoodsInfoBean(
        val goods_code: String,  //101701
        val goods_type_id: Int,  //4
        val goods_type_name: String,  //药类
        val describe: String,
        val image: String,
        val name: String,  //莴笋 叶子 绿色
        val purchasing_price: Int,  //500
        val goods_num: Int,
        val selling_price: Double  //20.00
)
