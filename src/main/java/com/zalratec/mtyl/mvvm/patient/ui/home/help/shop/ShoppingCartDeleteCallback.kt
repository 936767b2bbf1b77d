package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/** shoppingCartDelete 使用的空回调 */
internal object ShoppingCartDeleteCallback : () -> Unit {
    /**
     * This does nothing. It serves only where a () -> Unit is required.
     */
    override fun invoke() {
    }
}
