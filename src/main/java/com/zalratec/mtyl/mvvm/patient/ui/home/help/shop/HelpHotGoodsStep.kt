/*
 * Holds two steps that the loader's onEach stages call on each request result before it reaches
 * the collector. Both branch on isSuccess and return Unit, and onEach passes the same result on.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean

class HelpHotGoodsStep : suspend (BaseResult<ArrayList<HelpHotGoodsInfoBean>>) -> Unit {
    override suspend fun invoke(result: BaseResult<ArrayList<HelpHotGoodsInfoBean>>) {
        when (result.isSuccess()) {
            true -> {
            }
            false -> {}
        }
    }
}

class HelpHotGoodsStep2 : suspend (BaseResult<ArrayList<HelpHotGoodsInfoBean>>) -> Unit {
    override suspend fun invoke(result: BaseResult<ArrayList<HelpHotGoodsInfoBean>>) {
        when (result.isSuccess()) {
            true -> {
            }
            false -> {}
        }
    }
}
