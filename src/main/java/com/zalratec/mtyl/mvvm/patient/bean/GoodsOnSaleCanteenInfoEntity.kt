package com.zalratec.mtyl.mvvm.patient.bean

//创建商品上架所需内容：
data class GoodsOnSaleCanteenInfoEntity(
        val hospital_id: String,  //必选
        val merchant_id: String,  //必选   3医院   2食堂
        val create_uid: Int,  //不必填
        val stock: Int,   //默认传0
        val id: Int, //机构商品ID
        val is_hot_sale: String?,   //热销
        val create_name: String //不必填
)
