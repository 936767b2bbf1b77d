package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

/**
 * No-op singleton: invoking it does nothing and returns Unit.
 */
object GetSupermarketStockSum2Action : () -> Unit {
    override operator fun invoke(): Unit {

    }
}
