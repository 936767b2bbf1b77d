/*
 * Binds notice entries into rows with title, subtitle, read and praise counts, date and thumbnail.
 * Each row's praise count view goes to a PraiseClickListener, which sends the praise request and
 * updates the row. The bean's isPraise flag picks the praise icon on every bind, so a praise
 * recorded by the listener shows again when the row is rebound.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.publicutils.DateUtils2

class HospitalNotifyTrendsAdapter(dataList: ArrayList<BZGGBean>) :
    BaseRecyclerAdapter<BZGGBean>(dataList) {
    constructor():this(ArrayList()){
    }

    override fun getLayoutId(): Int {
        return R.layout.item_hospital_notify_trends
    }

    override fun convert(holder: GenericViewHolder, d: BZGGBean) {
        holder.findView<TextView>(R.id.tvTitle_hospitalNotify).text = d.title
        holder.findView<TextView>(R.id.tvSubTitle_hospitalNotify).text = d.sub_title
        holder.findView<TextView>(R.id.tvReadCount_hospitalNotify).text = d.read_count.toString()
        val tvPraiseCount = holder.findView<TextView>(R.id.tvPraiseCount_hospitalNotify)
        tvPraiseCount.text = d.praise_count.toString()
        // Drops the time of day from add_time, keeping only year, month and day.
        holder.findView<TextView>(R.id.tvDate_hospitalNotify).text = DateUtils2.convertDateFormat(d.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

        // 设置缩略图
        val ivContent = holder.findView<ImageView>(R.id.ivContent_hospitalNotifyTrends)
        ImageLoader.loadImage(holder.context, ivContent, d.thumbnail_url, 0)

        // Both branches set the icon so a recycled row never keeps the previous item's praised
        // icon.
        if(d.isPraise){
            tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_count, 0, 0, 0)
        }else{
            tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_count_normal, 0, 0, 0)
        }

        //点赞
        tvPraiseCount.setOnClickListener(PraiseClickListener(d, tvPraiseCount))
    }

}
