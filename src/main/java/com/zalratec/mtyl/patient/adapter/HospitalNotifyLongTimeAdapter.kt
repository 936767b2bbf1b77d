/*
 * Binds notice entries (BZGGBean) into rows of a recycler list, showing title, subtitle, the add
 * date and an optional thumbnail. Each item passes through convert, which fills the row's views
 * from the bean.
 */
package com.zalratec.mtyl.patient.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.publicutils.DateUtils2

class HospitalNotifyLongTimeAdapter(dataList: ArrayList<BZGGBean>) :
    BaseRecyclerAdapter<BZGGBean>(dataList) {
    /**
     * The no-argument form starts from an empty list.
     */
    constructor():this(ArrayList()){
    }

    override fun getLayoutId(): Int {
        return R.layout.item_hospital_notify_long_time
    }

    override fun convert(holder: GenericViewHolder, d: BZGGBean) {
        holder.findView<TextView>(R.id.tvTitle_hospitalNotifyLongTime).text = d.title
        holder.findView<TextView>(R.id.tvSubTitle_hospitalNotifyLongTime).text = d.sub_title
        // Reformats add_time from date-plus-time to date only, so the hours, minutes and seconds
        // are dropped.
        holder.findView<TextView>(R.id.tvDate_hospitalNotifyLongTime).text = DateUtils2.convertDateFormat(d.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

        val ivContent = holder.findView<ImageView>(R.id.iv_hospitalNotifyLongTime)
        // TextUtils.isEmpty is true for null and for zero-length text, so both hide the image.
        // Each branch sets visibility because a recycled row keeps whatever the previous item
        // left.
        if (TextUtils.isEmpty(d.thumbnail_url)) {
            ivContent.visibility = View.GONE
        } else {
            ivContent.visibility = View.VISIBLE
            ImageLoader.loadImage(holder.context, holder.findView(R.id.iv_hospitalNotifyLongTime), d.thumbnail_url, 0)
        }
    }

}
