/*
 * Supplies a no-op Action, passed as a subscribe call's onComplete callback.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {

    }
}
