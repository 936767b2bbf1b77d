/*
 * Wraps a single string in an immutable data class.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

data class Value(
    val value: String
)
