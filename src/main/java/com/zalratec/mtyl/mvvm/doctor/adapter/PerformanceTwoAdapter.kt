/*
 * Second-level ranking rows, each holding its own nested list of third-level entries. The
 * TwoInfoEntity is bound to twoInfo. Then onBindItem connects the row's inner RecyclerView to a
 * fresh PerformanceThreeAdapter and fills it with that entity's list.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemPerformanceAppraisalTwoBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3

/**
 * @desc  排行榜2级adapter
 */

class PerformanceTwoAdapter :
    BaseBindingAdapter<HospitalPerformanceInfoBean3.TwoInfoEntity, ItemPerformanceAppraisalTwoBinding>(ArrayList()) {

    override fun bind(
        dataBinding: ItemPerformanceAppraisalTwoBinding,
        twoInfoEntity: HospitalPerformanceInfoBean3.TwoInfoEntity,
    ) {
        dataBinding.twoInfo = twoInfoEntity
    }


    /**
     * Each bind creates a new inner adapter and layout manager. As a result, a recycled row drops
     * the list it showed before and shows only the current item's entries.
     */
    override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemPerformanceAppraisalTwoBinding,
        item: HospitalPerformanceInfoBean3.TwoInfoEntity,
        position: Int
    ) {
        val rvThree = holder.getView(R.id.rvThree_performanceList) as RecyclerView

        val performanceThree = PerformanceThreeAdapter()
        rvThree.adapter = performanceThree

        // Default child layout params fill the parent in both directions; FILL_PARENT has the same
        // value as MATCH_PARENT.
        val layout = object : LinearLayoutManager(holder.context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT
                )
            }
        }

        rvThree.layoutManager = layout

        val three = item.list
        performanceThree.replaceItems(three)
    }

    override fun getLayoutId() = R.layout.item_performance_appraisal_two
}
