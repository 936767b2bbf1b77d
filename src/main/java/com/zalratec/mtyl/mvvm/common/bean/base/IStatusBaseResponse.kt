/*
 * Adds integer status and port accessors to the IBaseResponse contract.
 */
package com.zalratec.mtyl.mvvm.common.bean.base

/**
 * status port
 */
interface IStatusBaseResponse<T> : IBaseResponse<T> {

    fun status():Int
    fun port():Int

}
