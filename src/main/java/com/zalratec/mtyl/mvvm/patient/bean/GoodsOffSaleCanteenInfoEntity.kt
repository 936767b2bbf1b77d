package com.zalratec.mtyl.mvvm.patient.bean

//创建商品下架 食堂 所需要的数据
data class GoodsOffSaleCanteenInfoEntity(
        val goods_list: ArrayList<GoodsOffSaleCanteenGoodsInfoEntity>,
        val hospital_id: String,  //必选
        val merchant_id: String,  //必选   3医院   2食堂
        val create_uid: Int,  //不必填
        val create_name: String  //不必填
)
