/*
 * Adds uid, token, billCode and available accessors to the IBaseResponse contract.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

/**
 * Token 规范
 */
interface ITokenBaseResponse<T> : IBaseResponse<T> {
    fun uid():Int
    fun token(): String
    fun billCode():String
    fun available():Boolean

}
