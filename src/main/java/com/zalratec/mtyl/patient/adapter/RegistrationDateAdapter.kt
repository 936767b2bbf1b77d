/*
 * Shows a row of dates for registration and marks the days on which a doctor has open slots.
 * refreshSources builds the date list with today inserted first as an all-dates entry and stores
 * the slot sources. convert then formats each date and scans sourceList for slots on the same
 * month and day.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceBean
import com.zalratec.publicutils.DateUtils2
import java.util.ArrayList
import java.util.Date

class RegistrationDateAdapter(dataList: ArrayList<Date> = ArrayList()) : BaseRecyclerAdapter<Date>(dataList) {

    var sourceList: ArrayList<RegistrationDoctorSourceBean> = ArrayList()

    override fun getLayoutId() = R.layout.item_registration_date

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, date: Date) {

        // Holders are never reused, so a tvYes made visible for one date cannot appear on another
        // row, since nothing here sets it back.
        holder.setIsRecyclable(false)

        val dateMMDD = DateUtils2.formatDate(date, "MM月dd日")

        val weekDay = DateUtils2.getWeekday(date)

        val tvDate = holder.findView<TextView>(R.id.tvDate_registrationDateItem)

        val tvYes = holder.findView<TextView>(R.id.tvYes_registrationDateItem)

        if (holder.layoutPosition == 0) {
            tvDate.text = "全部日期"
        } else {
            tvDate.text = "$dateMMDD $weekDay"

            //查找是否有某天有号
            val haveList = ArrayList<RegistrationDoctorSourceBean>()
            // A source matches when its yyyy-MM-dd clinic_date, reformatted to MM月dd日, equals this
            // row's date, its left_num is above zero and its is_stop is 0. Only month and day are
            // compared.
            sourceList.forEach { source ->
                if (dateMMDD == DateUtils2.convertDateFormat(source.clinic_date, "yyyy-MM-dd", "MM月dd日")) {
                    if (source.left_num > 0 && source.is_stop == 0) {
                        haveList.add(source)
                    }
                }
            }
            haveList.forEach {
                tvYes.visibility = View.VISIBLE
            }

        }
    }

    fun refreshSources(list: ArrayList<RegistrationDoctorSourceBean>) {
        // Data loads only while sourceList is empty, so later calls just redraw. A call with an
        // empty list leaves sourceList empty, which lets the next call rebuild.
        if (sourceList.isEmpty()) {
            val recentDates = DateUtils2.getRecentDates(7)
            recentDates.add(0, Date())
            dataList = recentDates
            sourceList.clear()
            sourceList.addAll(list)
        }
        notifyDataSetChanged()
    }
}
