/*
 * Success callback for a news read-count request: it casts the response and, when the result code
 * is 200, raises the held news item's read_count by one. newsBean must be non-null when that
 * happens.
 */
package com.zalratec.mtyl.patient.pager.plague

import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean
import io.reactivex.functions.Consumer

class ReadCountConsumer<T>(private val newsBean: PlagueNewsInfoBean?) : Consumer<Any> {


    @Throws(Exception::class)
    override fun accept(o: Any) {
        handleResult(o as ResponseDataBaseBean<String>)
    }

    fun handleResult(result: ResponseDataBaseBean<*>) {
        if (200 == result.result) {
            newsBean!!.read_count = newsBean.read_count + 1
        }
    }
}
