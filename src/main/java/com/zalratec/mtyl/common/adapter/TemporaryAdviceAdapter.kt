/*
 * Shows temporary medical-advice entries in expandable item_temporary_doctor_advice rows. Each
 * entity's isOpen flag is the source of truth: convert sets the checkbox and the detail visibility
 * from it. Two click listeners, one on the title bar and one on the checkbox, flip the flag and
 * update both views. Because the flag lives on the data, the expansion state survives view
 * recycling.
 */
package com.zalratec.mtyl.common.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean
import com.zalratec.mtyl.common.uitls.TextHelper

/**
 * 临时医嘱
 */
class TemporaryAdviceAdapter : BaseRecyclerAdapter<MedicalAdviceBean.InfoEntity> {

    /**
     * Only an empty-list constructor exists, so entries must reach the base class after
     * construction.
     */
    constructor() : super(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_temporary_doctor_advice
    }

    override fun convert(holder: GenericViewHolder, data: MedicalAdviceBean.InfoEntity) {
        //标题的布局
        val arlTitle = holder.findView<RelativeLayout>(R.id.arlTitle)
        //是否展开
        val cbOpen = holder.findView<CheckBox>(R.id.cbOpen)
        //所有的内容
        val allContent = holder.findView<LinearLayout>(R.id.allContent)
        //日期
        val tvDate = holder.findView<TextView>(R.id.tvDate)
        //项目
        val tvItem = holder.findView<TextView>(R.id.tvItem)
        //医嘱内容
        val tvAdviceContent = holder.findView<TextView>(R.id.tvAdviceContent)
        //频次
        val tvAdviceFreq = holder.findView<TextView>(R.id.tvAdviceFreq)
        //用法
        val tvAdviceUsage = holder.findView<TextView>(R.id.tvAdviceUsage)
        //开始时间
        val tvStartDate = holder.findView<TextView>(R.id.tvStartDate)
        //执行时间
        val tvExecutionTime = holder.findView<TextView>(R.id.tvExecutionTime)
        //开嘱医师
        val tvPhysician = holder.findView<TextView>(R.id.tvPhysician)
        //执行护士
        val tvNurse = holder.findView<TextView>(R.id.tvNurse)

        // Rebinding from isOpen on every convert is required, since a recycled holder may still
        // show the previous item's expanded state.
        cbOpen.isChecked = data.isOpen
        allContent.visibility = if (data.isOpen) View.VISIBLE else View.GONE
        // When start_time is empty, tvDate is cleared.
        if (!TextUtils.isEmpty(data.start_time)) {
            //只取空格前的日期部分
            tvDate.text = data.start_time!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            tvDate.text = ""
        }
        tvItem.text = data.order_content
        tvAdviceFreq.text = data.order_freq
        tvAdviceUsage.text = data.drugs_usage
        TextHelper.setTextSafe(tvAdviceContent, data.order_content)//数据防空
        TextHelper.setTextSafe(tvStartDate, data.start_time)//数据防空
        TextHelper.setTextSafe(tvExecutionTime, data.perform_time)//数据防空
        TextHelper.setTextSafe(tvPhysician, data.start_doctor_name)//数据防空
        TextHelper.setTextSafe(tvNurse, data.perform_doctor_name)//数据防空

        // New listeners are built on every bind so that each captures the current entity and
        // views, not those of an item bound earlier to this holder.
        arlTitle.setOnClickListener(TemporaryAdviceToggleListener(data, allContent, cbOpen))
        cbOpen.setOnClickListener(TemporaryAdviceCheckListener(data, allContent, cbOpen))

    }

}
