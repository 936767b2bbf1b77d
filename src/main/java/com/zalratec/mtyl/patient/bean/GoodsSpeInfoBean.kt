package com.zalratec.mtyl.patient.bean

/**
 *商品详细规格对象
 *
 */

data class GoodsSpeInfoBean(
        var name: String,
        var value: String,
        var goods_id: Int,
        var id: Int,
        var sort: Int
)
