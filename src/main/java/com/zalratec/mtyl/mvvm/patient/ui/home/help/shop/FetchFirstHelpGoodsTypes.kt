package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/**
 * 获取商品信息和类型
 */
suspend fun HelpShoppingViewModel.fetchFirstHelpGoodsTypes(type: Int, merchant_id: String, hospital_id: String) = allRepository.getHelpGoodsTypes(type, merchant_id, hospital_id)
