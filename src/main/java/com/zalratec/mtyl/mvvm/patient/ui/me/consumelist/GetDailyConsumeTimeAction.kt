package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//查询每日消费时间的默认空回调
object GetDailyConsumeTimeAction : () -> Unit {
    /**
     * Empty invoke: calling it performs no work and returns Unit.
     */
    override operator fun invoke(): Unit {

    }
}
