/*
 * Renders one teaching-video submission record: the title, a review-status label, the submission
 * time and the reviewer's description, all taken from TeachingVideoCommitHistoryInfoBean.
 */
package com.zalratec.mtyl.doctor.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean

/**
 * 教学视频提交记录适配器
 */

class TeachingVideoCommitHistoryAdapter : BaseRecyclerAdapter<TeachingVideoCommitHistoryInfoBean> {

    constructor(dataList: ArrayList<TeachingVideoCommitHistoryInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_teaching_video_commit_history

    override fun convert(holder: GenericViewHolder, item: TeachingVideoCommitHistoryInfoBean) {
        holder.findView<TextView>(R.id.tvTitle_teachingVideoListHistory).text = item.title
        // Status codes map to labels: -1 deleted, 0 under review, 1 published, 2 rejected at
        // review. Any other value gives an empty label, which also clears text left over from a
        // reused row.
        holder.findView<TextView>(R.id.tvStatus_teachingVideoListHistory).text =
            when (item.status) {
                -1 -> "已删除"
                0 -> "审核中"
                1 -> "已发布"
                2 -> "审核未通过"
                else -> ""
            }

        holder.findView<TextView>(R.id.tvTime_teachingVideoListHistory).text = item.add_time
        holder.findView<TextView>(R.id.tvDesc_teachingVideoListHistory).text =
            item.auditor_description

    }
}
