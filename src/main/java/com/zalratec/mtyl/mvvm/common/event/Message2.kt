/*
 * Mutable event record holding a code, a text, two ints and a payload, all optional.
 */
package com.zalratec.mtyl.mvvm.common.event

class Message2 @JvmOverloads constructor(
    var code: Int = 0,
    var msg: String = "",
    var arg1: Int = 0,
    var arg2: Int = 0,
    var obj: Any? = null
)
