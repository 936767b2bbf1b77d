/*
 * Doctor-side report picker for comparison. Each ReportInfoBean row shows its check date, its
 * company and a checkbox that mirrors isCheck. Checkbox clicks write back into the bean and tell
 * the optional CompareReportActivity whether its select-all control should be on.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.ui.CompareReportActivity
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean

/**
 * @desc  医生端 报告对比 适配器
 */

open class ReportCompareAdapter constructor(dataList: ArrayList<ReportInfoBean>) :
    BaseRecyclerAdapter<ReportInfoBean>(dataList) {
    /**
     * Null when built with the no-argument constructor. In that case clicks still update isCheck,
     * but no select-all call is made.
     */
    var compareActivity: CompareReportActivity? = null
    constructor() : this(ArrayList()) {
    }

    constructor(activity: CompareReportActivity) : this(ArrayList()) {
        compareActivity = activity
    }


    private var selectedCount = 0


    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, report: ReportInfoBean) {
        (holder.findView(R.id.date) as TextView).text = report.chkdate
        (holder.findView(R.id.company) as TextView).text = report.company
        val checkBox = holder.findView(R.id.cbSelect) as CheckBox
        checkBox.isChecked = report.isCheck

        // On check, the loop scans dataList: the first unchecked bean turns select-all off and
        // ends the listener. If no unchecked bean is found, the last call made is
        // setAllCheck(true). Unchecking always turns select-all off.
        checkBox.setOnClickListener {



            report.isCheck = checkBox.isChecked

            // "Select all" is on only while every report is checked
            if (report.isCheck){
                for (bean in dataList) {
                    if (!bean.isCheck) {
                        compareActivity?.setAllCheck(false)
                        return@setOnClickListener
                    }
                    compareActivity?.setAllCheck(true)
                }
            }

        else   compareActivity?.setAllCheck(report.isCheck)



        }
    }


    override fun setData(dataList: ArrayList<ReportInfoBean>) {
        super.setData(dataList)
    }


    override fun getLayoutId() = R.layout.item_report_compare_list
}
