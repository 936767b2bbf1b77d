/*
 * Sends a praise request for one notice when its praise count view is tapped. On success it marks
 * the bean praised, swaps in the praised icon and shows the count raised by one. The request runs
 * on the io scheduler and its result is handled on the main thread, where the view is changed. A
 * requesting flag lasts from the click until either callback and blocks repeat taps in the
 * meantime.
 */
package com.zalratec.mtyl.patient.adapter

import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PraiseClickListener(private val bean: BZGGBean, private val praiseView: TextView) : View.OnClickListener {

    /**
     * Set before the request and cleared in both the success and the error callback, so a failed
     * request lets the user tap again.
     */
    private var requesting = false

    override fun onClick(v: View?) {
        // Items already praised, or with a praise request still pending, make no request, so the
        // count cannot be raised twice from this view.
        if(bean.isPraise || requesting){
            return
        }
        requesting = true
        RetrofitManager.getInstance()
            .apiService
            .praise(bean.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ResponseDataBaseBean<String>>{
                requesting = false
                // Any result other than 200 changes nothing and leaves the bean unpraised, so a
                // later tap retries.
                if (it.result == 200) {
                    bean.isPraise = true
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_count, 0, 0, 0)
                    // The count is raised locally, from 7 to 8 for example, without reloading it
                    // from the server.
                    bean.praise_count = bean.praise_count + 1
                    praiseView.text = bean.praise_count.toString()
                }
            } , Consumer<Throwable> {
                requesting = false
                ErrorHandler.accept(it)
            })
    }

    /**
     * Request errors are passed here and dropped; ignoreError has an empty body, so a failure
     * leaves the row unchanged.
     */
    object ErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ignoreError(throwable)
        }

        private fun ignoreError(throwable: Throwable) {
        }
    }
}
