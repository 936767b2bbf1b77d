package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

// 上架的默认空回调
object GoodsOnSaleAction : () -> Unit {
    /**
     * Returns immediately; calling it changes nothing and returns Unit.
     */
    override operator fun invoke(): Unit {

    }
}
