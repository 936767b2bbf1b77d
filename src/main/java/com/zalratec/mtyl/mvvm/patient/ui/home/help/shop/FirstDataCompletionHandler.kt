/*
 * Hides the loading dialog once the hot-goods request flow ends, whether it finished normally,
 * failed or was cancelled.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 响应请求的结果是完成还是发生异常
 * 请求完成时，无论是成功还是失败，都应该隐藏启动加载过程中的弹窗。
 */
class FirstDataCompletionHandler(
    private val viewModel: HelpShoppingViewModel
) : suspend FlowCollector<BaseResult<ArrayList<HelpHotGoodsInfoBean>>>.(Throwable?) -> Unit {

    /**
     * The cause p2 is null on normal completion; it is ignored so the dialog closes in every case.
     */
    override suspend fun invoke(p1: FlowCollector<BaseResult<ArrayList<HelpHotGoodsInfoBean>>>, p2: Throwable?) {
        viewModel.ui.dismissLoadingEvent().postValue(null)
    }
}
