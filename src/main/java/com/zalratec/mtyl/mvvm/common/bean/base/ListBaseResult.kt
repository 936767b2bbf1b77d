/*
 * Response wrapper whose payload comes from the list field, so data() returns list instead of an
 * info field.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

class ListBaseResult<T>(
    val error: String, // 统一字段
    val result: Int,// 统一字段

    val list: T?
) : IBaseResponse<T> {

    override fun code(): Int {
        return result
    }

    override fun msg(): String {
        return error
    }

    override fun data(): T? {
        return list
    }

    /**
     * Success requires result to equal 200.
     */
    override fun isSuccess(): Boolean {
        return result == 200

    }
}
