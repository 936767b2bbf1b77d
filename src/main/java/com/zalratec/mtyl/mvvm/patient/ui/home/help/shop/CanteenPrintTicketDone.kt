package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/**
 * Completion callback with an empty body, so invoking it has no effect.
 */
private object CanteenPrintTicketDone : () -> Unit {
    override fun invoke() {

    }
}
