/*
 * Serves as the error callback of an Rx subscription and passes each failure to
 * AppHelper.showNetworkError with the context of the row's view holder.
 */
package com.zalratec.mtyl.patient.adapter

import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.AppHelper
import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val holder: GenericViewHolder) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        showError(throwable)
    }

    fun showError(throwable: Throwable) {
        AppHelper.showNetworkError(holder.context, throwable)
    }

}
