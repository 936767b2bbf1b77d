/*
 * Shows the time slots of a doctor's registration source. Each row has its begin and end time, an
 * availability label and a click target, all styled by the slot's num string.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceDetailsBean
import java.util.ArrayList

class RegistrationSourceDetailsAdapter(dataList: ArrayList<RegistrationDoctorSourceDetailsBean>) : BaseRecyclerAdapter<RegistrationDoctorSourceDetailsBean>(dataList) {
    override fun getLayoutId() = R.layout.item_registration_source_details

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: RegistrationDoctorSourceDetailsBean) {

        val tvSourceTime = holder.findView<TextView>(R.id.tvSourceTime_RegistrationSourceDetailsList)
        val tvSourceNum = holder.findView<TextView>(R.id.tvSourceNum_RegistrationSourceDetailsList)
        val tvClick = holder.findView<TextView>(R.id.tvClick_RegistrationSourceDetailsList)

        tvSourceTime.text = "${item.begin_time} -- ${item.end_time}"
        // num is compared as text. "0" greys out the row and hides the click target with
        // INVISIBLE, which keeps its space in the layout. "1" reads 有号, and any other value is
        // shown as a remaining count, so "5" reads 剩余5.
        if (item.num == "0") {
            //无号
            tvClick.visibility = View.INVISIBLE
            tvSourceNum.text = "无号"
            tvSourceNum.setTextColor(Color.GRAY)
            tvSourceTime.setTextColor(Color.GRAY)

        } else if (item.num == "1") {
            //有号
            tvClick.visibility = View.VISIBLE
            tvSourceNum.text = "有号"
            tvSourceNum.setTextColor(Color.parseColor("#3b3531"))
            tvSourceTime.setTextColor(Color.parseColor("#3b3531"))
        } else {
            // Every branch resets visibility and both text colours, so a recycled holder never
            // keeps the grey of an earlier empty slot.
            tvClick.visibility = View.VISIBLE
            tvSourceNum.text = "剩余${item.num}"
            tvSourceNum.setTextColor(Color.parseColor("#3b3531"))
            tvSourceTime.setTextColor(Color.parseColor("#3b3531"))
        }
    }
}
