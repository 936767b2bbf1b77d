/*
 * Response wrapper like BaseResult that also carries a call status value, which is reachable only
 * through callStatus() because its field is private.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

class CallStatusBaseResult<T>(
    val error:String,
    val result: Int,
    private val call_status: Int,
    val info: T?
) : IBaseResponse<T> {

    fun callStatus(): Int {
        return call_status
    }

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
