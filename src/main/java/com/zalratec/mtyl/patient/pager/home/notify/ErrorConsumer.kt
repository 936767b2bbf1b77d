/*
 * Shared RxJava error callback: it casts the incoming value to Throwable and then does nothing
 * with it.
 */
package com.zalratec.mtyl.patient.pager.home.notify

import io.reactivex.functions.Consumer

object ErrorConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        onError(t as Throwable)
    }

    private fun onError(t: Throwable) {

    }
}
