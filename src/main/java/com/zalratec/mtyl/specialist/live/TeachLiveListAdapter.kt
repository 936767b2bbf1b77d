/*
 * Binds each TeachLiveBean to a live-list row: a rounded thumbnail with a default background, the
 * title, the formatted live time, and a view that is shown only while status is 1. loadStatus
 * instead tags a TextView with the item's id and requests the live info on an IO thread. On the
 * main thread it writes a status label and color into that view, and only if the view still
 * carries the same id.
 */
package com.zalratec.mtyl.specialist.live

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.publicutils.DateUtils2

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class TeachLiveListAdapter : BaseRecyclerAdapter<TeachLiveBean>(ArrayList()) {
    override fun getLayoutId(): Int {
        return R.layout.item_teach_live_list
    }

    override fun convert(holder: GenericViewHolder, d: TeachLiveBean) {
        val iv_TeachLiveList = holder.findView(R.id.iv_TeachLiveList) as ImageView
        val tvTitle_TeachLiveList = holder.findView(R.id.tvTitle_TeachLiveList) as TextView
        val tvName_TeachLiveList = holder.findView(R.id.tvName_TeachLiveList) as TextView
        val tvTime_TeachLiveList = holder.findView(R.id.tvTime_TeachLiveList) as TextView

        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio; it is
        // set on every bind.
        iv_TeachLiveList.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.loadRoundedImage(holder.context, iv_TeachLiveList, d.thumbnail_url, R.drawable.bg_live_default)
        tvTitle_TeachLiveList.text = d.title
        // If live_time cannot be parsed in the given input pattern the time view is cleared so a
        // recycled holder never shows another item's time.
        try {
            // A live_time that does not match the input pattern throws and is caught below; on
            // success the seconds are dropped and a fixed label is put before the date.
            tvTime_TeachLiveList.text = DateUtils2.convertDateFormat(d.live_time, "yyyy-MM-dd HH:mm:ss", "直播时间：yyyy-MM-dd HH:mm")

        } catch (e: Exception) {
            tvTime_TeachLiveList.text = ""
        }

        // Status 1 shows the view; every other value, unknown ones included, hides it with GONE so
        // it takes no layout space. Both branches set visibility, so a recycled holder is always
        // reset.
        if (d.status == 1)
            tvName_TeachLiveList.visibility = View.VISIBLE
        else
            tvName_TeachLiveList.visibility = View.GONE
    }

    private fun loadStatus(bean: TeachLiveBean, view: TextView) {
        // The id is stored as text under a view tag before the request starts, so the callback can
        // tell whether the view was rebound meanwhile.
        view.setTag(R.id.glide_uri, bean.id.toString())
        RetrofitManager.getInstance().apiService
                .getLiveInfo(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(t: Any) {
                        // The generic argument of the cast is not checked at runtime, so only the
                        // outer response type is verified.
                        updateStatus(t as ResponseDataBaseBean<TeachLiveBean>)
                    }

                    // Ignores responses that arrive after the view was rebound to another item
                    @SuppressLint("SetTextI18n")
                    fun updateStatus(response: ResponseDataBaseBean<TeachLiveBean>?) {
                        // String equality is used: for id 7 the tag "7" equals a new "7" and the
                        // update proceeds, while a tag of "8" from a rebind makes it return.
                        if (view.getTag(R.id.glide_uri) != bean.id.toString()) {
                            return
                        }
                        if (response == null) {
                            throw NullPointerException()
                        }
                        // Only result 200 changes the view. The inner bean shadows the parameter,
                        // so the status comes from the server response.
                        if (200 == response.result) {
                            val bean = response.info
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

                    // Failures are not acted on, and the Disposable is not kept, so nothing
                    // cancels the request on recycling; only the tag check prevents a write to the
                    // wrong item.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })

    }

}
