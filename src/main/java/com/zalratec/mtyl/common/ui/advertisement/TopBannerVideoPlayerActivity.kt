/*
 * Plays a video from a path passed in the launch intent, reusing VideoPlayerActivity's player with
 * its prepared-play and progress-change hooks left empty.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.content.Context
import android.content.Intent
import android.widget.SeekBar

import com.zalratec.mtyl.common.widget.MyVideoView
import com.zalratec.mtyl.patient.pager.home.teaching.VideoPlayerActivity

class TopBannerVideoPlayerActivity : VideoPlayerActivity() {
    override fun onPreparedGoPlay() {

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun setPlayPath(vv_systemVideoPalyer: MyVideoView?) {
        // start stores the path under pathExtraKey, and this line reads it back from the launching
        // intent.
        vv_systemVideoPalyer!!.setVideoPath(intent.getStringExtra(pathExtraKey))
    }

    companion object {
        val pathExtraKey="path"
        fun start(context:Context,path:String){
            val intent = Intent(context, TopBannerVideoPlayerActivity::class.java)
            intent.putExtra(pathExtraKey,path)
            context.startActivity(intent)
        }
    }
}
