package com.zalratec.mtyl.mvvm.patient.bean

import com.zalratec.mtyl.common.uitls.AppHelper

/**
 * 采购提交订单实体
 */
data class ShoppingCommitOrderInfoEntity (
    val merchant_id: String,
    val type_id: Int,
    val address_id: String,
    /** 医院id*/
    val hospital_id: String,
    val goods_list: ArrayList<ShoppingCommitOrderGoodsInfoEntity>,
    val remarks: String,
    val uid: Int,
    val front_id: Int = AppHelper.getUserRoleCode(),
    val platform: Int = 1,
    val recive_mode: Int = 3,
    var tableware: String = ""
)
