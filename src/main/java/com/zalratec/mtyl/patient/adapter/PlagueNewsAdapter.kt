/*
 * Binds PlagueNewsInfoBean items to item_plague_news rows, each showing a rounded cover image, the
 * title and a read count.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean
import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
class PlagueNewsAdapter : BaseRecyclerAdapter<PlagueNewsInfoBean>(ArrayList()) {
    override fun getLayoutId() = R.layout.item_plague_news

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: PlagueNewsInfoBean) {
        val ivCover = holder.findView<ImageView>(R.id.imageView16)
        // The medical_video_default drawable is passed as the default image for the cover.
        ImageLoader.loadRoundedImage(holder.context, ivCover, item.cover_image, R.drawable.medical_video_default)
        holder.findView<TextView>(R.id.tvTitle_plagueNewsAdapter).text = item.title
        // The count is followed by a fixed suffix, so a read_count of 12 shows as 12人阅读. This
        // literal text is why the SetTextI18n lint warning is suppressed.
        holder.findView<TextView>(R.id.tvReadCount_plagueNewsAdapter).text = "${item.read_count.toString()}人阅读"
    }
}
