package com.zalratec.mtyl.patient.pager.home.teaching

import android.text.TextUtils
import android.widget.SeekBar
import com.zalratec.mtyl.common.widget.MyVideoView
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import com.zalratec.publicutils.PreferenceHelper
import org.jetbrains.anko.toast

/**
 * Plays a lecture video: the "data" extra is its TeachingRecordBean, "IS_PAY" whether it is bought.
 * Unbought, playback stops at free_duration seconds; the percentage watched is kept under the
 * record's bill_code, where the watch history (TeachingContentAdapter) reads it.
 */
class VideoPlayerActivity2 : VideoPlayerActivity() {

    private val record: TeachingRecordBean by lazy { intent.getSerializableExtra("data") as TeachingRecordBean }

    override fun setPlayPath(vv_systemVideoPalyer: MyVideoView?) {
        vv_systemVideoPalyer!!.setVideoPath(record.video_url)
    }

    override fun onPreparedGoPlay() {
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!intent.getBooleanExtra("IS_PAY", false) && progress >= record.free_duration * 1000) {
            videoView.pause()
            toast("试看结束，请购买后观看")
            finish()
            return
        }
        if (!TextUtils.isEmpty(record.bill_code) && seekBar.max > 0) {
            PreferenceHelper.getInstance(this).put(record.bill_code, if (completed) 100 else progress * 100 / seekBar.max)
        }
    }

    override fun onDestroy() {
        if (completed && !TextUtils.isEmpty(record.bill_code)) {
            PreferenceHelper.getInstance(this).put(record.bill_code, 100)
        }
        super.onDestroy()
    }
}
