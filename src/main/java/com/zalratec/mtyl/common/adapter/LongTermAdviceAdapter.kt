package com.zalratec.mtyl.common.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean
import java.util.ArrayList

@SuppressLint("SetTextI18n")
class LongTermAdviceAdapter : BaseRecyclerAdapter<MedicalAdviceBean.InfoEntity>(ArrayList()) {
    override fun getLayoutId() = R.layout.item_long_term_doctor_advice

    override fun bindItem(holder: GenericViewHolder, item: MedicalAdviceBean.InfoEntity) {
        val arlTitle = holder.getView(R.id.arlTitle) as RelativeLayout
        val cb = holder.getView(R.id.cbOpen) as CheckBox
        val allContent = holder.getView(R.id.allContent) as LinearLayout
        val tvDate = holder.getView(R.id.tvDate) as TextView
        val tvItem = holder.getView(R.id.tvItem) as TextView
        val tvAdviceContent = holder.getView(R.id.tvAdviceContent) as TextView
        val tvAdviceFreq = holder.getView(R.id.tvAdviceFreq) as TextView
        val tvAdviceUsage = holder.getView(R.id.tvAdviceUsage) as TextView

        val tvStartDate = holder.getView(R.id.tvStartDate) as TextView
        //开始医生
        val tvStartPhysician = holder.getView(R.id.tvStartPhysician) as TextView
        //开始护士
        val tvStartNurse = holder.getView(R.id.tvStartNurse) as TextView
        //开始护士执行时间
        val tvStartDateNurse = holder.getView(R.id.tvStartDateNurse) as TextView

        //停止日期
        val tvStopTime = holder.getView(R.id.tvStopTime) as TextView
        //停止医生
        val tvEndPhysician = holder.getView(R.id.tvEndPhysician) as TextView
        //停止护士
        val tvEndNurse = holder.getView(R.id.tvEndNurse) as TextView
        //停止护士执行时间
        val tvStopDateNurse = holder.getView(R.id.tvStopDateNurse) as TextView

        // The open state lives on the item, not the view, so a recycled row is reset from item.isOpen
        // on every bind.
        cb.isChecked = item.isOpen
        allContent.visibility = if (item.isOpen) View.VISIBLE else View.GONE

        // Cleared for an empty start_time, since there would be no first word to show.
        if (!TextUtils.isEmpty(item.start_time)) {
            // Keeps the text before the first space, so "day time" shows as "day"; a value without
            // a space is shown whole.
            val split = item.start_time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            tvDate.text = split[0]
        } else {
            tvDate.text = ""
        }
        tvItem.text = item.order_content
        tvAdviceContent.text = item.order_content
        tvAdviceFreq.text = item.order_freq
        tvAdviceUsage.text = item.drugs_usage

        tvStartDate.text = item.start_time
        tvStartPhysician.text = item.start_doctor_name
        tvStartDateNurse.text = item.perform_time
        tvStartNurse.text = item.perform_doctor_name


        tvStopTime.text = item.stop_time
        tvEndPhysician.text = item.stop_doctor_name
        tvStopDateNurse.text = item.stop_perform_time
        tvEndNurse.text = item.stop_perform_doctorname

        //展开或关闭
        arlTitle.setOnClickListener {
            // Flip the item's flag first, then sync the content and checkbox from it, so both stay
            // equal to item.isOpen.
            item.isOpen = !item.isOpen
            allContent.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            cb.isChecked = item.isOpen
        }
        cb.setOnClickListener {
            // The CheckBox has already toggled itself before this runs; setting it from item.isOpen
            // keeps it matching the stored flag.
            item.isOpen = !item.isOpen
            allContent.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            cb.isChecked = item.isOpen
        }

    }
}
