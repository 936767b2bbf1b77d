/*
 * Shows teaching videos with a rounded, stretched thumbnail, a title, a name and the date each was
 * added, trimmed to the day.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.TeachingVideoBean
import com.zalratec.publicutils.DateUtils2

class TeachingVideoAdapter(dataList: ArrayList<TeachingVideoBean> = ArrayList()) :
    BaseRecyclerAdapter<TeachingVideoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_teaching_content
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: TeachingVideoBean) {
        val iv = holder.findView<ImageView>(R.id.iv_TeachingContentList)
        val tvTitle = holder.findView<TextView>(R.id.tvTitle_TeachingContentList)
        val tvName = holder.findView<TextView>(R.id.tvName_TeachingContentList)
        val tvTime = holder.findView<TextView>(R.id.tvTime_TeachingContentList)
        // Set before loading, so the rounded image is stretched to fill the view rather than
        // scaled by the default rule.
        iv.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.loadRoundedImage(
            holder.context,
            iv,
            d.thumbnail_url,
            R.drawable.medical_video_default
        )
        tvTitle.text = d.title
        tvName.text = d.name
        // add_time is parsed with the full timestamp pattern and printed again with only year,
        // month and day, so the time of day is dropped. The input must match the first pattern to
        // be parsed.
        tvTime.text = DateUtils2.convertDateFormat(
            d.add_time,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
    }
}
