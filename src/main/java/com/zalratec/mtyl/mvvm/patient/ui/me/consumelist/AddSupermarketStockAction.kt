package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//添加商品的默认空回调
object AddSupermarketStockAction : () -> Unit {
    /**
     * Empty body: invoking this has no effect and returns Unit.
     */
    override operator fun invoke(): Unit {

    }
}
