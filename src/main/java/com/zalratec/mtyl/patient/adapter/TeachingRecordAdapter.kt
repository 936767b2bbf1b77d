/*
 * Shows teaching records as a thumbnail and a title, stretching the thumbnail to fill its view and
 * using a default video image as the placeholder.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.TeachingRecordBean

class TeachingRecordAdapter(dataList: ArrayList<TeachingRecordBean> = ArrayList()) :
    BaseRecyclerAdapter<TeachingRecordBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_teaching_record
    }

    override fun convert(holder: GenericViewHolder, d: TeachingRecordBean) {
        val ivItem = holder.findView<ImageView>(R.id.ivItem_TeachingRecord)
        val tvName = holder.findView<TextView>(R.id.tvNameItem_TeachingRecord)
        // FIT_XY stretches the image to the view's exact bounds, ignoring its aspect ratio.
        ivItem.scaleType = ImageView.ScaleType.FIT_XY
        // medical_video_default is passed as the placeholder for thumbnail_url.
        ImageLoader.loadImage(
            holder.context,
            ivItem,
            d.thumbnail_url,
            R.drawable.medical_video_default
        )
        tvName.text = d.title
    }
}
