package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

// 下架的默认空回调
object GoodsOffSaleAction : () -> Unit {
    /**
     * Returns immediately; calling it changes nothing and returns Unit.
     */
    override operator fun invoke(): Unit {

    }
}
