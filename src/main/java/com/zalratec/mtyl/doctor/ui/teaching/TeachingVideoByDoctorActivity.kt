/*
 * Shows the current doctor's history of submitted teaching videos, with a running total. initData
 * inflates the layout and sets the header texts, and requestRuntimePermissions starts the history
 * request for the logged-in uid. The request runs on the io scheduler, and its result is delivered
 * on the main thread to HistoryObserver, which fills the list or shows an empty state. The
 * header's right-hand text opens CommitVideoActivity.
 */
package com.zalratec.mtyl.doctor.ui.teaching

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.TeachingVideoByDoctorAdapter
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_teaching_video_by_doctor.*

class TeachingVideoByDoctorActivity : BaseSwipeActivity() {

    // The synthetic view properties below look up views in the inflated layout, so setContentView
    // has to run first.
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teaching_video_by_doctor)

        tvTitle.text = "健康讲堂"
        allText.visibility = View.VISIBLE
        tvText.text = "视频发布"
    }

    // This is an inner class so it can reach the activity's views and mContext. Only a result of
    // 200 changes the screen beyond what super.handleResult does.
    inner class HistoryObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<TeachingVideoCommitHistoryInfoBean>>>() {
        override fun handleResult(t: ResponseDataBaseBean<ArrayList<TeachingVideoCommitHistoryInfoBean>>) {
            super.handleResult(t)
            if (t.result == 200) {
                // The element type is not checked here, so a list of another element type fails
                // later, at first element access.
                val info = t.info
                // When the list is empty, only the no-data panel is shown, and the total text
                // keeps whatever the layout gives it.
                if (info.isEmpty()) {
                    allNoData.visibility = View.VISIBLE
                    tvNoData.text = "还没有收益哦\n赶快点击右上角按钮发布健康视频吧"
                } else {
                    swipe_target.layoutManager = LinearLayoutManager(mContext)
                    swipe_target.adapter = TeachingVideoByDoctorAdapter(info)
                    //合计
                    tvAmount_teachingVideoDoctor.text = String.format("%.2f",
                            (info.sumByDouble {
                                it.amount_sum
                            }))
                }
            }
        }
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        allText.setOnClickListener {
            startActivity(Intent(mContext, CommitVideoActivity::class.java))
        }

    }

    // This override sends the history request: the loading view is shown first, and
    // observeOn(mainThread) lets HistoryObserver touch views.
    override fun requestRuntimePermissions() {
        showLoading()
        RetrofitManager.getInstance().apiService.getTeachingVideoCommitHistory(
                UserSession.getInstance().uid,
                1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryObserver())
    }


}
