/*
 * Plain report list: each ReportInfoBean is bound to the report variable of item_report_list, with
 * no per-position code.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemReportListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean

/**
 * @desc  报告
 */

class ReportListAdapter : BaseBindingAdapter<ReportInfoBean, ItemReportListBinding>(ArrayList()) {

    override fun bind(dataBinding: ItemReportListBinding, report: ReportInfoBean) {
        dataBinding.report = report
    }

    override fun getLayoutId() = R.layout.item_report_list
}
