/*
 * Holds one department's name as an immutable value with data-class equality.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

data class Department(
        val name: String
)
