/*
 * Holds a single event type code, which Android lint restricts to the constants listed in
 * EventBusType.Checker.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import android.annotation.SuppressLint

data class EventBusInfoBean(
        @SuppressLint("SupportAnnotationUsage")
        @field:EventBusType.Checker
        var type: Int
)
