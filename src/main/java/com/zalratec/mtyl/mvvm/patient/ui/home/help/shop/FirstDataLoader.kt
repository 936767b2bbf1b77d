/*
 * Loads the first hot-goods data for one type, merchant and hospital. Each result passes through
 * two steps on the IO dispatcher, then the loading dialog is hidden, any error is logged and a
 * success is stored.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 获取首次数据
 * 步骤一，通过 ViewModel 发起请求。
 * 步骤二，通过 flowOn 设置请求依附于 IO 线程。最后，捕获所发生的各种异常或者错误
 * 步骤三，通过 flow.collect 获取请求成功的结果
 * 步骤四，将请求成功的结果设置到 LiveData 中。
 * 步骤五，请求完成时，无论是成功还是失败，都应该隐藏启动加载过程中的弹窗。
 */
class FirstDataLoader(
    private val viewModel: HelpShoppingViewModel,
    private val type: Int,
    private val merchantId: String,
    private val hospitalId: String
) {

    suspend fun load() {
        // flowOn moves only the request and both onEach steps to IO. onCompletion sits above
        // catch, so it still sees a failure and hides the dialog before catch stops the error.
        viewModel.requestHelpHotGoods(type, merchantId, hospitalId)
            .onEach(HelpHotGoodsStep())
            .onEach(HelpHotGoodsStep2())
            .flowOn(Dispatchers.IO)
            .onCompletion(FirstDataCompletionHandler(viewModel))
            .catch(FirstDataErrorLogger())
            .collect(ResultLiveDataCollector(viewModel))
    }
}
