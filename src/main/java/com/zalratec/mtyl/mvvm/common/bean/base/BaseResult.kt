/*
 * Immutable response wrapper that exposes the server's error text, result code and optional info
 * payload through IBaseResponse.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

data class BaseResult<T>(
    val error: String,
    val result: Int,
    val info: T?
) : IBaseResponse<T> {

    override fun code(): Int {
        return result
    }

    override fun msg(): String {
        return error
    }

    override fun data(): T? {
        return info
    }

    /**
     * Only a result of exactly 200 counts as success.
     */
    override fun isSuccess(): Boolean {
        return result == 200

    }


}
