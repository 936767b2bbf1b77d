package com.zalratec.mtyl.mvvm.patient.bean

//创建商品下架所需数据 食堂 goods_list
data class GoodsOffSaleCanteenGoodsInfoEntity (
        val goods_code: String  //必选
)
