/*
 * Renders one row of the outpatient income table: a one-based row number, the item name and the
 * realfee string. It uses the same layout and striping as the other statistics adapters.
 */
package com.zalratec.mtyl.doctor.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientIncomeInfoBean

/**
 * 门诊费用收入表适配器
 */

class StatisticsOutPatientIncomeAdapter : BaseRecyclerAdapter<StatisticsOutPatientIncomeInfoBean> {

    constructor(dataList: ArrayList<StatisticsOutPatientIncomeInfoBean>) : super(dataList)

    override fun getLayoutId() = R.layout.item_statistics_out_patient_count

    override fun convert(holder: GenericViewHolder, item: StatisticsOutPatientIncomeInfoBean) {
        // The label is layoutPosition plus one, so the first row reads "1".
        holder.findView<TextView>(R.id.tvNumber_statisticsOutPatientCountItem).text =
            (holder.layoutPosition + 1).toString()

        holder.findView<TextView>(R.id.tvName_statisticsOutPatientCountItem).text = item.name

        holder.findView<TextView>(R.id.tvCount_statisticsOutPatientCountItem).text = item.realfee

        // Rows alternate colours by index parity, with position 0 taking the first colour. Both
        // branches assign a colour, so recycled rows pick up the right stripe.
        if (holder.layoutPosition % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
        }
    }
}
