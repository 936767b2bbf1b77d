/*
 * Renders one row of the outpatient visit-count table: a one-based row number, the item name and
 * the pertime string, on backgrounds that alternate by position.
 */
package com.zalratec.mtyl.doctor.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientCountInfoBean

/**
 * 门诊人次统计适配器
 */

class StatisticsOutPatientCountAdapter : BaseRecyclerAdapter<StatisticsOutPatientCountInfoBean> {

    constructor(dataList: ArrayList<StatisticsOutPatientCountInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_statistics_out_patient_count

    override fun convert(holder: GenericViewHolder, item: StatisticsOutPatientCountInfoBean) {
        // Position 0 is labelled "1", so the visible numbering runs one ahead of the adapter
        // index.
        holder.findView<TextView>(R.id.tvNumber_statisticsOutPatientCountItem).text =
            (holder.layoutPosition + 1).toString()

        holder.findView<TextView>(R.id.tvName_statisticsOutPatientCountItem).text = item.name

        holder.findView<TextView>(R.id.tvCount_statisticsOutPatientCountItem).text = item.pertime

        // Parity picks the colour: position 3 gives 3 % 2 == 1 and the second colour. Setting it
        // in both branches clears colours left on reused rows.
        if (holder.layoutPosition % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
        }
    }
}
