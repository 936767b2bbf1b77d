package com.zalratec.mtyl.mvvm.common.bean.base

/**
 * Immutable response that carries the token, bill_code, uid and available values next to the usual
 * error text, result code and optional info payload.
 */
data class TokenBaseResult<T>(
    val error: String,
    val token: String,
    val bill_code:String,
    val result: Int,
    val uid: Int,
    val info: T?,
    val available :Boolean// true 可用
) : ITokenBaseResponse<T> {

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
     * Success depends only on result being 200, and the available flag is not checked here.
     */
    override fun isSuccess(): Boolean {
        return result == 200

    }

    override fun uid(): Int {
        return uid
    }

    override fun token(): String {
        return token
    }

    override fun billCode(): String {
        return bill_code
    }

    /**
     * Returns the constructor flag unchanged, and its field comment marks true as usable.
     */
    override fun available(): Boolean {
        return available
    }

}
