/*
 * Shows teaching record rows with title, thumbnail, an expired notice and how much of the video
 * has been watched. The viewing progress is read from preferences under the record's bill_code, so
 * it reflects whatever was last stored there.
 */
package com.zalratec.mtyl.patient.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import com.zalratec.publicutils.PreferenceHelper

class TeachingContentAdapter : BaseRecyclerAdapter<TeachingRecordBean> {

    constructor(dataList: ArrayList<TeachingRecordBean>) : super(dataList)

    /**
     * Starts with an empty list for data added later.
     */
    constructor() : this(ArrayList<TeachingRecordBean>())


    override fun getLayoutId() = R.layout.item_teaching_content

    override fun convert(holder: GenericViewHolder, d: TeachingRecordBean) {
        val ivTeachingContent = holder.findView(R.id.iv_TeachingContentList) as ImageView
        val tvTitle = holder.findView(R.id.tvTitle_TeachingContentList) as TextView
        val tvName = holder.findView(R.id.tvName_TeachingContentList) as TextView
        val tvTime = holder.findView(R.id.tvTime_TeachingContentList) as TextView
        tvTitle.text=d.title
        // Status 0 shows the red expired notice; any other status hides the time view.
        if (d.status==0){
            tvTime.visibility=View.VISIBLE
            tvTime.setTextColor(holder.context.resources.getColor(android.R.color.holo_red_dark))
            tvTime.text="视频已过期"
        }else{
            tvTime.visibility=View.GONE
        }
        // FIT_XY stretches the thumbnail to fill the view; bg_top_default is passed to the loader
        // with the thumbnail URL.
        ivTeachingContent.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.loadRoundedImage(holder.context,ivTeachingContent,d.thumbnail_url,R.drawable.bg_top_default)

        //观看度
        tvName.setTextColor(Color.parseColor("#989898"))
        // Progress defaults to 0 when nothing is stored; 100 or more shows the finished text,
        // while 45 shows "观看至45%".
        val point = PreferenceHelper.getInstance(holder.context).get(d.bill_code, 0) as Int

        if (point>=100){
            tvName.text="已看完"
        }else{
            tvName.text="观看至"+point+"%"
        }



    }
}
