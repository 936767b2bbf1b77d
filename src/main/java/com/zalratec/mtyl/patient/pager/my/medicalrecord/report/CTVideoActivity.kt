/*
 * Shows a portrait-only screen with a vertical list of videos, taking the URLs from the "videos"
 * string-list extra of the launching intent and handing them to VideoAdapter. onCreate locks the
 * orientation before super.onCreate and registers the activity with ActivityStack before building
 * the list. onPause releases every JCVideoPlayer so playback stops when the screen leaves the
 * foreground, and leaving with back skips the exit animation.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.patient.adapter.VideoAdapter
import com.zalratec.publicutils.statusbar.StatusBarUtils
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import kotlinx.android.synthetic.main.activity_ct_video.*

class CTVideoActivity : BaseActivity() {

    override fun initData(bundle: Bundle?) {
        // "#00000000" has alpha zero, so the status bar is transparent and its icons are drawn
        // dark.
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
    }

    override fun initListener() {

    }
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Portrait is requested before super.onCreate, ahead of any layout. @SuppressLint mutes
        // lint's warning about locking orientation in code.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)

        setContentView(R.layout.activity_ct_video)

        // videoRV and the synthetic rvCTVideo_ctVideo resolve the same view id, so the layout
        // manager set here and the adapter set below land on one RecyclerView.
        val videoRV: RecyclerView = findViewById(R.id.rvCTVideo_ctVideo)
        videoRV.layoutManager = LinearLayoutManager(this)

        val list = ArrayList<String>()

        list.add("https://media.example/video/test/pacs-test.avi")
        list.add("http://media.example/video/test/pacs-test.avi")
        list.add("https://media.example/video/test/1.mp4")
        list.add("http://media.example/video/test/1.mp4")

        list.add("https://media.example/video/test/sample%20patient_2005210041_20200521193246.avi")
        list.add("https://203.0.113.10:8085/WebDcmviewerc/CDF/20200525/169554_demo%20patient/2005240817/demo%20patient_2005240817_20200525223811.avi")

        val videoAdapter = VideoAdapter()
        rvCTVideo_ctVideo.adapter = videoAdapter
        // getStringArrayListExtra returns null when the intent carries no "videos" extra, and that
        // null goes straight to setData.
        videoAdapter.setData(intent.getStringArrayListExtra("videos"))
    }

    override fun requestRuntimePermissions() {

    }

    override fun onPause() {
        // Releasing before super.onPause stops every player's playback as soon as the activity
        // loses the foreground.
        JCVideoPlayer.releaseAllVideos()
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0 for both animations removes the transition as the activity finishes.
        overridePendingTransition(0, 0)
    }
}
