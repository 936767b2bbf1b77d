/*
 * An exception that carries a numeric code and message, taken either from an ERROR entry's key and
 * value or given directly, with the cause passed to Exception. toString shows only the code and
 * errMsg.
 */
package com.zalratec.mtyl.mvvm.common.network

/**
 *   Http异常
 */
class ResponseThrowable : Exception {
    var code: Int = 0
    var errMsg: String = ""


    constructor(err: ERROR, e: Throwable? = null) : super(e) {
        code = err.getKey()
        errMsg = err.getValue()
    }

    constructor(result: Int, error: String, e: Throwable? = null) : super(e) {
        code = result
        errMsg = error
    }

    override fun toString(): String {
        return "ResponseThrowable(code=$code, errMsg='$errMsg')"
    }
}
