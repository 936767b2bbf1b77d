package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/** refundShoppingOrderByCanteen 使用的空回调 */
internal object RefundShoppingOrderByCanteenCallback : () -> Unit {
    /**
     * This does nothing. It serves only where a () -> Unit is required.
     */
    override fun invoke() {
    }
}
