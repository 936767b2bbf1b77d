/*
 * Lets a doctor publish a teaching video: choosing a file opens a video picker, and the result
 * handler accepts only an .mp4 path. It uploads that file through UploadOSSUtil while a horizontal
 * progress dialog shows megabytes, and keeps the returned URL in videoUrl. commit() checks the
 * topic, the summary, a positive price and a non-empty videoUrl. It then posts them on the io
 * thread and handles the reply on the main thread. progressDialog is lateinit and only built in
 * requestRuntimePermissions, so that override must have run before any upload starts.
 */
package com.zalratec.mtyl.doctor.ui.teaching

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.UploadOSSUtil
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.common.widget.MyEditText
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitInfoEntity
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 医生 视频教学 发布
 */
class CommitVideoActivity : BaseSwipeActivity() {

    /**
     * Built once, reset to zero and shown at the start of each upload, and dismissed on upload
     * success or failure.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Empty until an upload succeeds, and cleared again when a new upload starts, so commit()
     * refuses to submit while an upload is running or after one fails.
     */
    private var videoUrl: String = ""

    override fun requestRuntimePermissions() {
        progressDialog = ProgressDialog(mContext)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("正在上传...")
        progressDialog.setCanceledOnTouchOutside(false)// 设置是否点击外部可以关闭
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)// 设置进度条样式为横边的

        // The two placeholders are filled with progress and max, which onUploadProgress sets in
        // whole megabytes.
        progressDialog.setProgressNumberFormat("%1d Mb /%2d Mb")
        // Cancels the shared uploader's current task if there is one; videoUrl was already cleared
        // when the upload began, so commit() keeps refusing.
        progressDialog.setButton("取消上传") { _, _ ->
            val ossUploader = UploadOSSUtil.getInstance(mContext)
            val task = ossUploader.getUploadTask()
            task?.cancel()
        }
    }


    override fun initData(bundle: Bundle?) {

        setContentView(R.layout.activity_commit_video)
        findViewById<TextView>(R.id.tvTitle).text = "视频发布"
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "发布记录"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        //语音输入
        findViewById<TextView>(R.id.tvVoiceEnter_teachingVideo).setOnClickListener {
            // Recognised speech is written into the content summary field.
            SpeechManager.getInstance().startRecognition(mContext, true, findViewById<MyEditText>(R.id.etContentSummary_teachingVideo), null)
        }
        findViewById<Button>(R.id.btnCommit_teachingVideo).setOnClickListener {
            commit()
        }
        findViewById<EditText>(R.id.tvVideo_teachingVideo).setOnClickListener {
            val getAlbum: Intent
            getAlbum = Intent(Intent.ACTION_GET_CONTENT)
            getAlbum.setType("video/*")
            // Request code 2121 is the one onActivityResult matches to start the upload.
            startActivityForResult(getAlbum, 2121)
        }

        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            startActivity(Intent(mContext, CommitVideoHistoryActivity::class.java))
        }

    }


    fun commit() {
        val courseTopic = findViewById<EditText>(R.id.etCourseTopics_teachingVideo).text.toString().trim()
        val contentSummary = findViewById<MyEditText>(R.id.etContentSummary_teachingVideo).text.toString().trim()
        val price = findViewById<EditText>(R.id.etPrice_teachingVideo).text.toString().trim()

        // All three fields are trimmed first, so input of only spaces counts as empty and gets the
        // generic missing-information toast.
        if (TextUtils.isEmpty(courseTopic) || TextUtils.isEmpty(contentSummary) || TextUtils.isEmpty(price)) {
            DisplayUtils.showCenteredShortToast(mContext, R.string.no_information)
            return
        }
        if ((price.toDoubleOrNull() ?: 0.0) <= 0) {
            DisplayUtils.showCenteredShortToast(mContext, "听课费不可为0")
            return
        }

        if (TextUtils.isEmpty(videoUrl)) {
            DisplayUtils.showCenteredShortToast(mContext, "请上传视频文件")
            return
        }
        showLoading()

        // Entity arguments are in the order summary, user id, price, video URL, topic.
        RetrofitManager.getInstance().getApiService()
                .commitTeachingVideo(TeachingVideoCommitInfoEntity(contentSummary,
                        UserSession.getInstance().uid, price.toDouble(), videoUrl, courseTopic))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommitObserver())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns without changing the current video or URL.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2121 -> {
                // A Uri that does not resolve to a path does nothing, with no message.
                val selectPath = FileUtils.getPathFromUri(mContext, data!!.data)
                if (selectPath != null) {
                    Logger.e(selectPath)
                    // The extension is the text after the last dot of the last path segment and
                    // must equal "mp4" exactly: "/sdcard/a.b.mp4" gives "mp4" and passes, while
                    // "clip.MP4" or a name with no dot is rejected.
                    val split = selectPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val split1 = split[split.size - 1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split1[split1.size - 1] != "mp4") {
                        DisplayUtils.showCenteredShortToast(mContext, "仅支持上传mp4格式")
                        return
                    }
                    // Drops the URL of any earlier upload so an old video cannot be submitted with
                    // the new one.
                    videoUrl = ""
                    progressDialog.setProgress(0)
                    progressDialog.show()
                    UploadOSSUtil.getInstance(mContext).uploadVideo(selectPath)
                            .setUploadCallback(object : UploadOSSUtil.UploadCallback {
                                override fun onUploadSuccess(url: String) {
                                    videoUrl = url
                                    findViewById<EditText>(R.id.tvVideo_teachingVideo).setText("上传完成")
                                    progressDialog.dismiss()
                                }

                                override fun onUploadProgress(l: Long, l2: Long) {
                                    findViewById<EditText>(R.id.tvVideo_teachingVideo).setText("正在上传...")
                                    // Byte counts are cut to whole megabytes by integer division,
                                    // e.g. 5,242,880 bytes gives 5, and a file under 1 MB shows a
                                    // max of 0.
                                    progressDialog.max = l2.toInt() / 1024 / 1024
                                    progressDialog.progress = l.toInt() / 1024 / 1024
                                }

                                override fun onUploadFailure(msg: String?) {
                                    DisplayUtils.showCenteredShortToast(mContext, msg)
                                    // The failure message appears both as a toast and in the video
                                    // field.
                                    findViewById<EditText>(R.id.tvVideo_teachingVideo).setText(msg)
                                    progressDialog.dismiss()
                                }
                            })
                }

            }
        }

    }


    inner class CommitObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun handleResult(t: ResponseDataBaseBean<*>) {
            super.handleResult(t)
            // Only result 200 shows the success dialog; any other result gets nothing beyond the
            // base handleResult.
            if (t.result == 200) {
                CommonDialog(mContext).showConfirm("提交成功",
                        CommitDialogCallback(), true, true)
            }
        }

        /**
         * Pressing OK and dismissing the dialog both leave the screen through onBackPressed.
         */
        inner class CommitDialogCallback : CommonDialog.EmptyDialogCallback() {

            override fun onOk() {
                super.onOk()
                onBackPressed()
            }

            override fun onDismiss() {
                super.onDismiss()
                onBackPressed()
            }
        }

    }



}
