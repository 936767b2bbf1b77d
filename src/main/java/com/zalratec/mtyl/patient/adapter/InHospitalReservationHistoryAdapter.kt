/*
 * Binds inpatient reservation records into rows, showing time, hospital and department, masked
 * name and ID number, and a status label chosen from the numeric status.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean

class InHospitalReservationHistoryAdapter :
    BaseRecyclerAdapter<InHospitalReservationSingleBean>(ArrayList()) {
    override fun getLayoutId(): Int {
        return R.layout.item_in_hospital_reservation_history
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: InHospitalReservationSingleBean) {
        holder.findView<TextView>(R.id.tvOrderNumber).text = d.time
        // Hospital and department names are joined with two spaces.
        holder.findView<TextView>(R.id.tvHospitalNameAndDepartment).text =d.hspname +"  "+ d.depart_name
        // The name and the ID card pass through the AppHelper masking helpers instead of being
        // shown as stored.
        holder.findView<TextView>(R.id.tvTitleName).text = AppHelper.maskKeepFirstAndLast(d.name)
        holder.findView<TextView>(R.id.tvIdCard).text = AppHelper.maskIdCardNumbers(d.idcard)

        // Codes 4, 5 and 6 all map to the same failure label, and any code outside 0 to 6 gives an
        // empty label.
        val statusText = when (d.status) {
            0 -> "待审核"
            1 -> "待分配床位"
            2 -> "等待支付"
            3 -> "预约成功"
            4 -> "预约失败"
            5 -> "预约失败"
            6 -> "预约失败"
            else -> ""

        }
        holder.findView<TextView>(R.id.tvOrderState).text = statusText



    }
}
