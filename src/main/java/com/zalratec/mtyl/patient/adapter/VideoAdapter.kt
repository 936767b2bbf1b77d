/*
 * Binds each list string as a video URL into a list-sized player with a fixed title. setData and
 * addData release every player before changing the data, so no video keeps playing in a row that
 * is about to show other content.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

class VideoAdapter : BaseRecyclerAdapter<String> {

    constructor() : super(ArrayList<String>())


    override fun getLayoutId() = R.layout.item_ct_video

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: String) {
        val videoPlayerCtVideo = holder.findView(R.id.videoPlayer_ctVideo) as JCVideoPlayerStandard
        // SCREEN_LAYOUT_LIST sets the player up for display inside a list row.
        videoPlayerCtVideo.setUp(d,JCVideoPlayer.SCREEN_LAYOUT_LIST,
                "医学影像")

        //设置缩略图
        Glide.with(holder.context)
                .load("")
                .into(videoPlayerCtVideo.thumbImageView)
    }

    /**
     * All players are released before the list is replaced.
     */
    override fun setData(dataList: ArrayList<String>) {
        //释放所有播放器
        JCVideoPlayer.releaseAllVideos()
        super.setData(dataList)
    }

    /**
     * Players are released before appending as well, not only on replacement.
     */
    override fun addData(dataList: ArrayList<String>) {
        JCVideoPlayer.releaseAllVideos()
        super.addData(dataList)
    }





}
