package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

/**
 * No-op singleton usable wherever a () -> Unit value is expected.
 */
object GetSupermarketManageOrderStatisticAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}
