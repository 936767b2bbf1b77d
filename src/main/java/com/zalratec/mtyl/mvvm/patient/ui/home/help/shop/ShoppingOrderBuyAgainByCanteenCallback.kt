package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/**
 * Private no-op callback, so it is visible only inside this file and invoking it does nothing.
 */
private object ShoppingOrderBuyAgainByCanteenCallback : () -> Unit {
    override fun invoke() {
    }
}
