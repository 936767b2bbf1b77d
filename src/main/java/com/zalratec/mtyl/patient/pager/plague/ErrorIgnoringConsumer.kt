/*
 * Rx error callback that casts each value it receives to Throwable and drops it; instance is one
 * shared object.
 */
package com.zalratec.mtyl.patient.pager.plague

import io.reactivex.functions.Consumer

class ErrorIgnoringConsumer<T> : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(obj: Any) {
        ignore(obj as Throwable)
    }

    fun ignore(t: Throwable) {
        //do nothing
    }

    companion object {

        val instance = ErrorIgnoringConsumer<Any>()
    }
}
