/*
 * Renders one row of the inpatient fee table using the shared item_statistics_out_patient_count
 * layout. Each row shows a one-based row number, the item name and the realfee string, and the
 * background alternates by position.
 */
package com.zalratec.mtyl.doctor.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalIncomeInfoBean

/**
 * 住院费用统计适配器
 */

class StatisticsInHospitalIncomeAdapter : BaseRecyclerAdapter<StatisticsInHospitalIncomeInfoBean> {

    constructor(dataList: ArrayList<StatisticsInHospitalIncomeInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_statistics_out_patient_count

    override fun convert(holder: GenericViewHolder, item: StatisticsInHospitalIncomeInfoBean) {
        // Numbering starts at one: position 0 shows "1" and position 4 shows "5".
        holder.findView<TextView>(R.id.tvNumber_statisticsOutPatientCountItem).text =
            (holder.layoutPosition + 1).toString()

        holder.findView<TextView>(R.id.tvName_statisticsOutPatientCountItem).text = item.name

        holder.findView<TextView>(R.id.tvCount_statisticsOutPatientCountItem).text = item.realfee

        // Even positions (0, 2, …) get the first colour and odd ones the second; both branches set
        // a colour, so a reused row never keeps a stale background.
        if (holder.layoutPosition % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
        }
    }
}
