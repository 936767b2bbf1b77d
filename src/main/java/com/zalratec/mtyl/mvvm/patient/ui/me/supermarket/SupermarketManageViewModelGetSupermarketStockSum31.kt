package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

/**
 * A stateless singleton no-op usable wherever a () -> Unit is expected; calling it has no effect.
 */
private object SupermarketManageViewModelGetSupermarketStockSum31 : () -> Unit {
    override fun invoke() {
    }
}
