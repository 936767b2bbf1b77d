package com.zalratec.mtyl.mvvm.common.bean.base

/**
 * code msg isSuccess 各自统一
 * data数据体不统一
 */
interface IBaseResponse<T> {

    fun code(): Int
    fun msg(): String
    /**
     * May be null even when isSuccess() is true, so callers must check it.
     */
    fun data(): T?
    fun isSuccess(): Boolean

}
