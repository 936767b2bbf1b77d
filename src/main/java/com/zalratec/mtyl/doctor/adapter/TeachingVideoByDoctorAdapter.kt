/*
 * Renders one of a doctor's teaching videos: the title, the viewer count from pay_count, the
 * earnings from amount_sum after a yuan sign, and a thumbnail loaded through ImageLoader. It uses
 * the same bean type as TeachingVideoCommitHistoryAdapter, but shows viewing and earning figures
 * instead of review status.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean

/**
 * 医生的教学视频列表适配器
 */

class TeachingVideoByDoctorAdapter : BaseRecyclerAdapter<TeachingVideoCommitHistoryInfoBean> {

    constructor(dataList: ArrayList<TeachingVideoCommitHistoryInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_teaching_video_history_by_doctor

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: TeachingVideoCommitHistoryInfoBean) {

        holder.findView<TextView>(R.id.tvTitle_teachingVideoListByDoctor).text = item.title
        // The labels are fixed Chinese text joined to the raw values, hence the SetTextI18n
        // suppression; no number formatting is applied to either value.
        holder.findView<TextView>(R.id.tvSeeCount_teachingVideoListByDoctor).text =
            "观看人数：${item.pay_count}"
        holder.findView<TextView>(R.id.tvAmountCount_teachingVideoListByDoctor).text =
            "报酬：¥${item.amount_sum}"

        // The thumbnail comes from thumbnail_url and goes into the row's image view after the text
        // fields are filled.
        ImageLoader.loadImage(
            holder.context, holder.findView<ImageView>(R.id.imageView3),
            item.thumbnail_url, 0
        )
    }
}
