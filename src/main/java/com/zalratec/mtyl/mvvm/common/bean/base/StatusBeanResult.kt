/*
 * Mutable response that carries status and port next to the error text and result code but stores
 * no payload.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

class StatusBeanResult<T>(
    var status: Int,
    var port: Int,
    var error: String,
    var result: Int
) : IStatusBaseResponse<T> {

    override fun code(): Int {
        return result
    }

    override fun msg(): String {
        return error
    }

    override fun isSuccess(): Boolean {
        return result == 200
    }

    override fun status(): Int {
        return status
    }

    override fun port(): Int {
        return port
    }

    /**
     * Always returns null because this type has no payload field, so T is only a type parameter
     * here.
     */
    override fun data(): T? {
        return null
    }
}
