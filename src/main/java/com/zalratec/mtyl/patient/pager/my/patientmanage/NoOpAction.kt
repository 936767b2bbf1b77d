/*
 * A do-nothing RxJava Action, used as an empty completion callback.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    @Throws(Exception::class)
    override fun run() {
    }
}
