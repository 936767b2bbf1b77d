/*
 * Final collector of the hot-goods flow. It stores the info of a successful result in the view
 * model's helpHotGoods and drops unsuccessful results.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import kotlinx.coroutines.flow.FlowCollector

/** 将请求成功的结果设置到 LiveData 中 */
class ResultLiveDataCollector(
    private val viewModel: HelpShoppingViewModel
) : FlowCollector<BaseResult<ArrayList<HelpHotGoodsInfoBean>>> {
    override suspend fun emit(result: BaseResult<ArrayList<HelpHotGoodsInfoBean>>) {
        when (result.isSuccess()) {
            // Runs in the context of load()'s caller, since flowOn only moves upstream stages to
            // IO.
            true -> viewModel.helpHotGoods.value = result.info
            false -> {}
        }
    }
}
