/*
 * Binds each drug entry into a list row that shows either a video player or a swipeable image
 * pager, choosing by whether the entry has any videos. In pager mode the duration label becomes a
 * page counter, and DrugPageChangeListener keeps it current as pages change. setData and addData
 * stop every playing video before passing the new list to the base adapter, so a player in a row
 * being rebound does not keep playing.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.bean.DrugInfoBean
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

class DrugNewAdapter : BaseRecyclerAdapter<DrugInfoBean>(ArrayList()) {
    private var videoView: VideoView? = null
    private var imageView: AppCompatImageView? = null
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: DrugInfoBean) {
        // Views are looked up on each bind because rows are recycled. Both branches below set the
        // visibility of the player and the pager, and the text of the label, so nothing from a
        // previous item carries over.
        val videoPlayer = holder.findView<JCVideoPlayerStandard>(R.id.videoPlayer_drugNew)
        val tvDuration = holder.findView<TextView>(R.id.tvDuration_drugNew)
        holder.findView<TextView>(R.id.tvName_drugNew).text = d.name
        holder.findView<TextView>(R.id.tvDetails_drugNew).text = d.introduction
        val pageView = holder.findView<ViewPager>(R.id.vp_drugNew)
        //优先使用视频，若无视频则使用图片
        if (d.videos.isNotEmpty()) {
            pageView.visibility = View.GONE
            videoPlayer.visibility = View.VISIBLE
            // Only the first video is used, and its duration string is shown as given.
            tvDuration.text = d.videos[0].duration
            videoPlayer.setUp(d.videos[0].video_url, JCVideoPlayer.SCREEN_LAYOUT_LIST, d.name)
            Glide.with(holder.context).load(d.videos[0].cover_image).into(videoPlayer.thumbImageView)
        } else {
            videoPlayer.visibility = View.GONE
            pageView.visibility = View.VISIBLE
            // The counter starts at page one, so three images give 1/3. With no images it reads
            // 1/0.
            tvDuration.text = "1/${d.images.size}"
            // A new pager adapter is built on every bind, so the pager shows only this item's
            // images.
            pageView.adapter = DrugImagePagerAdapter(holder.context, d.images)
            // Listeners from earlier items are cleared first, so a recycled pager only updates
            // the counter for the item it currently shows.
            pageView.clearOnPageChangeListeners()
            pageView.addOnPageChangeListener(DrugPageChangeListener(tvDuration, d))
        }
    }

    override fun getLayoutId(): Int = R.layout.item_drug_new

    /**
     * Videos are released before the list is replaced because any row may be rebound to a
     * different item.
     */
    override fun setData(dataList: ArrayList<DrugInfoBean>) {
        //释放视频
        JCVideoPlayer.releaseAllVideos()
        super.setData(dataList)
    }

    override fun addData(dataList: ArrayList<DrugInfoBean>) {
        //释放视频
        JCVideoPlayer.releaseAllVideos()
        super.addData(dataList)
    }

    /**
     * viewPager滑动监听
     */
    class DrugPageChangeListener(private val textView: TextView, private val bean: DrugInfoBean) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * position is zero-based, so selecting the second of four images shows 2/4. The total
         * comes from the bean captured when the row was bound.
         */
        override fun onPageSelected(position: Int) {
            textView.text = "${position + 1}/${bean.images.size}"
        }

    }
}
