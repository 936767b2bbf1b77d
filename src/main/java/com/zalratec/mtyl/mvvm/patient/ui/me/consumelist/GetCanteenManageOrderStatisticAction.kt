package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//查询订单统计的默认空回调
object GetCanteenManageOrderStatisticAction : () -> Unit {
    /**
     * Returns immediately; invoking it any number of times has no effect.
     */
    override operator fun invoke(): Unit {

    }
}
