/*
 * Success callback for the read-count request. It casts the response and, when result is 200,
 * increments read_count on the notice it was built with; the list shows the new count on its next
 * redraw.
 */
package com.zalratec.mtyl.patient.pager.home.notify

import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import io.reactivex.functions.Consumer

class ReadCountConsumer(private val infoEntity: BZGGBean) : Consumer<Any> {
    override fun accept(any: Any?) {
        onReadCountResponse(any as ResponseDataBaseBean<String>)
    }

    private fun onReadCountResponse(responseDataBaseBean: ResponseDataBaseBean<String>) {
        if (responseDataBaseBean.result == 200) {
            infoEntity.read_count++
        }
    }

}
