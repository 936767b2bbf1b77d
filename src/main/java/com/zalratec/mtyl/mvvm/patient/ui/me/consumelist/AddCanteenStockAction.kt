package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//添加菜品的默认空回调
object AddCanteenStockAction : () -> Unit {
    /**
     * Does nothing and returns at once, so any caller can invoke it safely.
     */
    override operator fun invoke(): Unit {

    }
}
