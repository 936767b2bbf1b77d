package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

/**
 * No-op singleton usable wherever a () -> Unit value is expected.
 */
object UpdateSupermarketStockAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}
