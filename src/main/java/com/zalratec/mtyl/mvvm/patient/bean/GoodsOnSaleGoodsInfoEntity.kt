package com.zalratec.mtyl.mvvm.patient.bean

////创建商品上架所需内容： goods_list
data class GoodsOnSaleGoodsInfoEntity (
        val goods_code: String,  //必选
        val goods_num: Int
)
