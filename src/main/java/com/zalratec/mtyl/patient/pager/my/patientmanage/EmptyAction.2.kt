package com.zalratec.mtyl.patient.pager.my.patientmanage

import io.reactivex.functions.Action

/**
 * No-op completion callback, so subscribe can take an onSubscribe consumer as its fourth argument.
 */
internal object EmptyAction : Action {
    override fun run() {}
}
