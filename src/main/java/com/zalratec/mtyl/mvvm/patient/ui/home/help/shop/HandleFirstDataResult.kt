/*
 * Validates a goods-type response, publishes the list to helpGoodsTypes on the main thread, then
 * returns a flow for hot goods.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.common.network.ResponseThrowable
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * 解析商品信息
 */
suspend fun HelpShoppingViewModel.handleFirstDataResult(result: BaseResult<ArrayList<HelpGoodsTypeInfoBean>>, type: Int, merchant_id: String) = run {
    if (!result.isSuccess()) throw ResponseThrowable(result.result, result.error)
    // A null info throws NullPointerException, and an empty list is treated as failure.
    if (result.info!!.isEmpty()) {
        throw ResponseThrowable(result.result, "没有商品信息")
    }
    // Setting value directly must happen on the main thread.
    withContext(Dispatchers.Main) {
        helpGoodsTypes.value = result.info
    }
    // The flow is cold: hot goods load only when collected, and a null result throws.
    flow {
        emit(allRepository.getHelpHotGoods(type, merchant_id)!!)
    }
}
