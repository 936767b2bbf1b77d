/*
 * Binds each TeachLiveBean to a history row that shows the title, the formatted live time, the
 * audit description and a status label whose text and color depend on the numeric status. convert
 * fills a row from the bean alone. loadStatus instead tags a TextView with the item's id and
 * requests the live info on an IO thread. It then rewrites that view's label on the main thread
 * from the server's copy of the status, and only if the tag still matches.
 */
package com.zalratec.mtyl.specialist.live

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.publicutils.DateUtils2

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class TeachLiveHistoryAdapter : BaseRecyclerAdapter<TeachLiveBean>(ArrayList()) {
    override fun getLayoutId(): Int {
        return R.layout.item_teach_live_history_list
    }

    override fun convert(holder: GenericViewHolder, d: TeachLiveBean) {
        val tvTitle = holder.findView(R.id.tvTitle_teachLiveListHistory) as TextView
        val tvName_TeachLiveListHistory = holder.findView(R.id.tvName_TeachLiveListHistory) as TextView
        val tvTime_TeachLiveListHistory = holder.findView(R.id.tvTime_TeachLiveListHistory) as TextView
        tvTitle.text = d.title
        // A live_time that fails to parse leaves the time view empty.
        try {
            // The input pattern must match live_time exactly; the output drops the seconds and
            // puts a fixed label before the date.
            tvTime_TeachLiveListHistory.text = DateUtils2.convertDateFormat(d.live_time, "yyyy-MM-dd HH:mm:ss", "直播时间：yyyy-MM-dd HH:mm")
        } catch (e: Exception) {
            tvTime_TeachLiveListHistory.text = ""
        }
        val tvDesc_TeachLiveListHistory = holder.findView(R.id.tvDesc_TeachLiveListHistory) as TextView
        tvDesc_TeachLiveListHistory.text = d.audit_description

        // Only status codes 0 to 4 set a label and color. Any other value assigns nothing, so a
        // recycled holder keeps the label and color from the item it showed before.
        when (d.status) {
            0 -> {
                tvName_TeachLiveListHistory.text = "审核中"
                tvName_TeachLiveListHistory.setTextColor(Color.parseColor("#4AC7C1"))
            }
            1 -> {
                tvName_TeachLiveListHistory.text = "正在直播中"
                tvName_TeachLiveListHistory.setTextColor(Color.parseColor("#4EC561"))
            }
            2 -> {
                tvName_TeachLiveListHistory.text = "直播已结束"
                tvName_TeachLiveListHistory.setTextColor(Color.parseColor("#666666"))
            }
            3 -> {
                tvName_TeachLiveListHistory.text = "审核未通过"
                tvName_TeachLiveListHistory.setTextColor(Color.RED)
                tvName_TeachLiveListHistory.setTextColor(Color.parseColor("#B46262"))

            }
            4 -> {
                tvName_TeachLiveListHistory.text = "直播未开始"
                tvName_TeachLiveListHistory.setTextColor(Color.parseColor("#CEA357"))
            }
            else -> {

            }
        }
    }

    /**
     * The id is stored as text under a view tag before subscribing, so the callback can check
     * whether this same view still shows this item when the reply arrives.
     */
    private fun loadStatus(bean: TeachLiveBean, view: TextView) {
        view.setTag(R.id.glide_uri, bean.id.toString())
        RetrofitManager.getInstance().apiService
                .getLiveInfo(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(t: Any) {
                        // The generic argument of the cast is not checked at runtime, so only the
                        // outer response type is verified here.
                        updateStatus(t as ResponseDataBaseBean<TeachLiveBean>)
                    }

                    // Ignores responses that arrive after the view was rebound to another item
                    @SuppressLint("SetTextI18n")
                    fun updateStatus(response: ResponseDataBaseBean<TeachLiveBean>?) {
                        // The tag is compared with String equality, not identity: for id 42 the
                        // stored "42" equals a freshly built "42", so the update goes ahead. If
                        // the view was rebound to id 43, the tag reads "43" and the method
                        // returns.
                        if (view.getTag(R.id.glide_uri) != bean.id.toString()) {
                            return
                        }
                        if (response == null) {
                            throw NullPointerException()
                        }
                        // Only result 200 updates the view; any other code leaves it as convert
                        // set it. The inner bean shadows the parameter, so the status shown is the
                        // one from the response, not the list item's.
                        if (200 == response.result) {
                            val bean = response.info
                            // The label texts and colors here are not all the same as in convert;
                            // status 0 and 1, for example, get different colors. A row bound by
                            // convert and then updated here can therefore change color.
                            when (bean.status) {
                                0 -> {
                                    view.text = "审核中"
                                    view.setTextColor(Color.RED)
                                }
                                1 -> {
                                    view.text = "正在直播"
                                    view.setTextColor(Color.parseColor("#3096ff"))
                                }
                                2 -> {
                                    view.text = "直播已结束"
                                    view.setTextColor(Color.parseColor("#666666"))
                                }
                                3 -> {
                                    view.text = "审核未通过"
                                    view.setTextColor(Color.RED)
                                }
                                4 -> {
                                    view.text = "直播未开始"
                                    view.setTextColor(Color.parseColor("#666666"))
                                }
                                else -> {

                                }
                            }
                        }
                    }

                    // Errors are not acted on, so a failed request leaves the view as convert set
                    // it. The Disposable is not kept either, so the request is not cancelled when
                    // the row is recycled, and only the tag check stops a late reply from writing
                    // to the wrong item.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })

    }

}
