/*
 * Screen listing live teaching sessions. Each resume fetches the main list on an IO thread,
 * flattens every group's live entries into one list, sorts it by live_time, and hands it to the
 * adapter. The adapter and RecyclerView are wired in requestRuntimePermissions, which must run
 * before any response is handled. The header text button opens the add screen with request code 1.
 */
package com.zalratec.mtyl.specialist.ui.live

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.helper.QueryPPTHelper
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.bean.TeachLiveMainInfoBean
import com.zalratec.mtyl.specialist.live.TeachLiveAdapter
import com.zalratec.publicutils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_teach_live_main.*

class TeachLiveMainActivity : BaseSwipeActivity() {
    // Assigned in requestRuntimePermissions; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: TeachLiveAdapter

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teach_live_main)
        tvTitle.text = "在线医教"
        allText.visibility = View.VISIBLE
        tvText.setText(R.string.i_want_lecture)
        QueryPPTHelper.getInstance().startSearch()
    }

    override fun requestRuntimePermissions() {
        adapter = TeachLiveAdapter(ArrayList())
        rvKCB.adapter = adapter
        rvKCB.layoutManager = LinearLayoutManager(mContext)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means returning from the add screen reloads the list.
        getDataFromNet()
    }

    fun getDataFromNet() {
        showLoading()
        RetrofitManager.getInstance().apiService.liveMainList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveListObserver())
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        allText.setOnClickListener {
            startActivityForResult(Intent(mContext, TeachLiveAddActivity::class.java), 1)
        }
    }

    inner class LiveListObserver : ResponseObserver<ResponseDataBaseBean<ArrayList<TeachLiveMainInfoBean>>>() {
        override fun handleResult(resultBean: ResponseDataBaseBean<ArrayList<TeachLiveMainInfoBean>>?) {
            super.handleResult(resultBean)
            // Only result code 200 replaces the list; any other code leaves the current rows
            // shown. A null response throws here.
            if (resultBean!!.result == 200) {
                val lives: ArrayList<TeachLiveBean> = ArrayList()
                for (bean in resultBean.info) {
                    // Each group's live list must be non-null, or this throws.
                    lives.addAll(bean.live!!)
                }

                // Ascending by start time: on the same day, an 08:30 entry comes before a 09:00
                // one.
                lives.sortWith(LiveTimeComparator())

                adapter.setData(lives)
            }
        }

        inner class LiveTimeComparator : Comparator<TeachLiveBean> {
            override fun compare(bean1: TeachLiveBean, bean2: TeachLiveBean): Int {
                var d1: Long = 0
                var d2: Long = 0
                d1 = DateUtils2.parseToMillis(bean1.live_time, "yyyy-MM-dd HH:mm:ss")
                d2 = DateUtils2.parseToMillis(bean2.live_time, "yyyy-MM-dd HH:mm:ss")
                //升序排列
                return (if (d1 > d2) 1 else if (d1 < d2) -1 else 0).toInt()
            }
        }
    }

}
