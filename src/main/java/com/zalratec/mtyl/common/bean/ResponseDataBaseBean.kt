/*
 * Wraps a result code, an error string and a payload info of unbounded type T, which may be null.
 */
package com.zalratec.mtyl.common.bean

class ResponseDataBaseBean<T>
    constructor(var result: Int, var error: String, var info: T) : BaseBean() {
}
