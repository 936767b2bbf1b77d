/*
 * Binds one region's epidemic counts into a row. Five counts from PlagueCountInfoBean are shown
 * through toString next to the county name.
 */
package com.zalratec.mtyl.doctor.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.PlagueCountInfoBean

class PlagueMonitorAdapter(dataList: ArrayList<PlagueCountInfoBean>) : BaseRecyclerAdapter<PlagueCountInfoBean>(dataList) {

    /**
     * Starts the adapter with an empty list, so data can be set later.
     */
    constructor() : this(ArrayList())

    override fun getLayoutId() = R.layout.item_region_data_plague_monitor

    override fun convert(holder: GenericViewHolder, item: PlagueCountInfoBean) {
        // Each count appears in its plain toString form, with no grouping or other formatting.
        holder.findView<TextView>(R.id.tvJK_plagueMonitorAdapter)
            .text = item.health_count.toString()

        holder.findView<TextView>(R.id.tvFS_plagueMonitorAdapter)
            .text = item.fever_count.toString()

        holder.findView<TextView>(R.id.tvKS_plagueMonitorAdapter)
            .text = item.heat_count.toString()

        holder.findView<TextView>(R.id.tvGL_plagueMonitorAdapter)
            .text = item.quarantine_count.toString()

        holder.findView<TextView>(R.id.tvZY_plagueMonitorAdapter)
            .text = item.inhospital_count.toString()

        holder.findView<TextView>(R.id.tvRegionName_plagueMonitorAdapter)
            .text = item.county_name

    }
}
