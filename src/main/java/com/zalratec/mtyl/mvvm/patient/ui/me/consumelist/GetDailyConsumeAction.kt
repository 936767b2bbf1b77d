package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//查询每日消费记录的默认空回调
object GetDailyConsumeAction : () -> Unit {
    /**
     * Does nothing when invoked, so repeated calls are harmless.
     */
    override operator fun invoke(): Unit {

    }
}
