/*
 * Adapts a plain lambda into a LiveData Observer by forwarding each value.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import androidx.lifecycle.Observer

internal class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }

}
