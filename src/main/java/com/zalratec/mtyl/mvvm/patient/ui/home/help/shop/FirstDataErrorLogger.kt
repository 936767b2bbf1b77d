/*
 * Logs failures of the hot-goods request flow. ExceptionMapper turns the raw throwable into an
 * object with a code and a message, and both are written as one error log line.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.common.network.ExceptionMapper
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

/** catch 可以响应上游请求失败的错误。所以你可以在这里捕获请求网络接口时候发生的各种异常，通过 Logger 打印日志 */
class FirstDataErrorLogger : suspend FlowCollector<BaseResult<ArrayList<HelpHotGoodsInfoBean>>>.(Throwable) -> Unit {
    /**
     * Emits nothing, so after a failure the collector gets no further results and the flow ends
     * quietly.
     */
    override suspend fun invoke(p1: FlowCollector<BaseResult<ArrayList<HelpHotGoodsInfoBean>>>, p2: Throwable) {
        val throwable = ExceptionMapper.toResponseThrowable(p2)
        Logger.e("${throwable.code}: ${throwable.errMsg}")
    }
}
