/*
 * Shows a lecture screen with a horizontal strip of the user's recent viewing records above a
 * vertical list of teaching videos. Both lists are fetched from the API service on the IO
 * scheduler and delivered on the main thread. requestRuntimePermissions asks for one page of 10
 * records and then runs a video search. The search runs again whenever the keyboard's search
 * action fires, using the text saved in keyword. initData must create both adapters before
 * initListener registers click handlers on them, since both are lateinit.
 */
package com.zalratec.mtyl.patient.pager.home.teaching

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.TeachingRecordAdapter
import com.zalratec.mtyl.patient.adapter.TeachingVideoAdapter
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import com.zalratec.mtyl.patient.bean.TeachingVideoBean
import com.zalratec.publicutils.KeyboardUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

class TeachingActivity : BaseActivity() {

    /**
     * An empty keyword is sent as null, so the search is not filtered by keyword.
     */
    private var keyword = "" //关键词
    /**
     * Nothing here changes this value, so it stays 0 and only the first page of records is
     * requested.
     */
    private var pageIndex = 0

    private lateinit var contentAdapter: TeachingVideoAdapter
    private lateinit var recordAdapter: TeachingRecordAdapter

    /**
     * Starts both requests in turn: the record list goes to RecordListObserver, then searchVideos
     * sends the video query to VideoListObserver.
     */
    override fun requestRuntimePermissions() {
        showLoading()
        RetrofitManager.getInstance().apiService
            .getTeachingRecordList(UserSession.getInstance().uid.toString(), pageIndex, 10)//历史记录列表(10条)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecordListObserver())

        searchVideos()
    }

    private fun searchVideos() {
        showLoading()
        // Only a doctor login sends its selected hospital's id; any other login sends null.
        val hospital_id = if (UserSession.getInstance().isDoctorLogin) {
            UserSession.getInstance().selectedHospital.hospital_id//顾问-归属医院id（患者端传空）
        } else {
            null
        }
        RetrofitManager.getInstance().apiService
            .searchTeachingVideos(
                if (TextUtils.isEmpty(keyword)) {//关键词
                    null
                } else {
                    keyword
                },
                hospital_id
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoListObserver())
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teaching)
        // The top picture fragment is added to flTop_Teaching only on a fresh start; a recreated
        // screen keeps the restored one.
        if (savedInstanceState == null) {
            val fragment = TeachingTopPictureFragment()
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.flTop_Teaching,
                    fragment
                )
                .show(
                    fragment
                )
                .commit()
        }
        findViewById<TextView>(R.id.tvTitle).text = "名医讲座"

        this.recordAdapter = TeachingRecordAdapter()
        findViewById<RecyclerView>(R.id.rvHistory_TeachingActivity).adapter = recordAdapter
        // The history strip scrolls horizontally and is not reversed, so the first record is at
        // the left.
        findViewById<RecyclerView>(R.id.rvHistory_TeachingActivity)
            .layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            mContext,
            androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
            false
        )

        this.contentAdapter = TeachingVideoAdapter()
        findViewById<RecyclerView>(R.id.rvContent_TeachingActivity).adapter = contentAdapter
        findViewById<RecyclerView>(R.id.rvContent_TeachingActivity)
            .layoutManager = LinearLayoutManager(mContext)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvHistory_TeachingActivity).setOnClickListener {
            startActivity(
                Intent(
                    mContext, TeachingRecordActivity::class.java
                )
            )
        }

        // Each tap on a video opens the details screen for the video at that position.
        this.contentAdapter.registerOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bean = contentAdapter.getItem2(position)

                val intent = Intent(
                    mContext,
                    TeachingDetailsActivity::class.java
                )
                // The details screen reads the TeachingVideoBean from the "data" extra.
                intent.putExtra("data", bean)
                startActivity(intent)
            }
        })

        // A tap on any record opens the full record list, whichever record was tapped.
        this.recordAdapter.registerOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(
                    mContext,
                    TeachingRecordActivity::class.java
                )
                startActivity(intent)
            }
        })

        findViewById<EditText>(R.id.etSearch_teachingVideo)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search action is consumed; returning false leaves every other
                    // editor action to its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.etSearch_teachingVideo))
                        // The field text is stored before searchVideos runs, so the new query uses
                        // it; an empty field sends a null keyword.
                        this@TeachingActivity.keyword =
                            findViewById<EditText>(R.id.etSearch_teachingVideo).text.toString()
                        searchVideos()
                        return true
                    }
                    return false

                }
            })
    }

    /**
     * Receives the record-list response and fills the history strip from it.
     */
    inner class RecordListObserver : BaseActivity.TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // Because of generic erasure, the cast checks only that t is a ResponseDataBaseBean;
            // the list's element type is not verified here.
            this.handleRecordResponse(t as ResponseDataBaseBean<ArrayList<TeachingRecordBean>>)
        }

        fun handleRecordResponse(bean: ResponseDataBaseBean<ArrayList<TeachingRecordBean>>?) {
            // The base observer's onNext runs first, before the bean is checked; a null bean then
            // throws NullPointerException.
            super.onNext(bean)
            if (bean == null) {
                throw NullPointerException()
            }

            // A result of 200 puts info into the record adapter; any other result only shows error
            // as a toast and leaves the strip as it was.
            if (bean.result == 200) {
                recordAdapter.setData(bean.info)
            } else {
                toast(bean.error)
            }
        }
    }

    /**
     * Mirrors RecordListObserver for the video search, filling the main video list.
     */
    inner class VideoListObserver : BaseActivity.TokenObserver<Any>() {
        override fun onNext(t: Any) {
            this.handleVideoResponse(t as ResponseDataBaseBean<ArrayList<TeachingVideoBean>>)
        }

        fun handleVideoResponse(bean: ResponseDataBaseBean<ArrayList<TeachingVideoBean>>?) {
            super.onNext(bean)
            if (bean == null) {
                throw NullPointerException()
            }

            // A result of 200 replaces the video list with info, so each new search shows only its
            // own results.
            if (bean.result == 200) {
                contentAdapter.setData(bean.info)
            } else {
                toast(bean.error)
            }
        }
    }
}
