/*
 * Third-level ranking rows. Each ThreeInfoEntity is bound to threeInfo in
 * item_performance_appraisal_three, and rows get alternating backgrounds by position.
 * PerformanceTwoAdapter builds one of these adapters per second-level row and fills it from that
 * row's list.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.graphics.Color
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemPerformanceAppraisalThreeBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3

/**
 * @desc  排行榜3级adapter
 */

class PerformanceThreeAdapter :
    BaseBindingAdapter<HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity, ItemPerformanceAppraisalThreeBinding>(ArrayList()) {
    override fun bind(
        dataBinding: ItemPerformanceAppraisalThreeBinding,
        threeInfoEntity: HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity
    ) {
        dataBinding.threeInfo = threeInfoEntity
    }

override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemPerformanceAppraisalThreeBinding,
        item: HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity,
        position: Int
    ) {

        // Alternating row background
        val colors = intArrayOf(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#F4F7FE")
        )

        // Even positions pick white and odd ones the tint; for example, position 3 gives 3 % 2 =
        // 1, which selects #F4F7FE. The color is set on every bind, so recycled rows always get
        // the right one.
        val i = position % 2

        holder.rootView.setBackgroundColor(colors[i])



    }
    override fun getLayoutId() = R.layout.item_performance_appraisal_three
}
