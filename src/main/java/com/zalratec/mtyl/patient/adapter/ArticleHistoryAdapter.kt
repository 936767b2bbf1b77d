/*
 * Binds each PatientRecommendInfoBean in an article history list to an item_article_history row.
 * Each row shows the title and time, and its audit status becomes either a pass icon or a status
 * text. The list starts empty, so rows appear only after data reaches the base adapter.
 */
package com.zalratec.mtyl.patient.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean
import java.util.ArrayList

class ArticleHistoryAdapter : BaseRecyclerAdapter<PatientRecommendInfoBean>(ArrayList()) {
    override fun getLayoutId(): Int {
        return R.layout.item_article_history
    }

    override fun convert(holder: GenericViewHolder, item: PatientRecommendInfoBean) {

        val tvTitle = holder.findView<TextView>(R.id.tvTitle_ArticleHistory)
        val tvAuditStatus = holder.findView<TextView>(R.id.tvAuditStatus_ArticleHistory)
        val tvBeforeTime = holder.findView<TextView>(R.id.tvBeforeTime_ArticleHistory)
        val ivAuditPass = holder.findView<ImageView>(R.id.ivAuditPass_ArticleHistory)

        tvTitle.text = item.illness_name_custom
        tvBeforeTime.text = item.add_time

        //2-未通过 // 1-通过 , 0- 审核中
        if (item.status == 2) {
            // Every branch sets the visibility of both the icon and the text view, so a recycled
            // row never keeps the previous item's state.
            ivAuditPass.visibility = View.GONE
            tvAuditStatus.visibility = View.VISIBLE
            tvAuditStatus.setText(R.string.audit_no_pass)
        } else if (item.status == 1) {
            ivAuditPass.visibility = View.VISIBLE
            tvAuditStatus.visibility = View.GONE
        } else {
            // Any status other than 1 or 2, including 0, falls here and reads as under review.
            ivAuditPass.visibility = View.GONE
            tvAuditStatus.visibility = View.VISIBLE
            tvAuditStatus.setText(R.string.the_information_in_the_audit)
        }

    }
}
