/*
 * Shows each daily consumption record with its cost entries and a total. The record is bound to
 * dailyConsumeInfo in onBindItem. The inner rvThree list gets a new DailyConsumeItemAdapter filled
 * from cost_list, and the realfee values of that same list are summed into tvMoney. Inner item
 * clicks go to a listener that ignores them.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemTotalConsumeListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean
import java.math.BigDecimal

/**
 * @desc  总消费
 */

class TotalConsumeAdapter : BaseBindingAdapter<DailyConsumeInfoBean, ItemTotalConsumeListBinding>(ArrayList()) {


    /**
     * Left empty because all binding, including the dailyConsumeInfo variable, happens in
     * onBindItem, which has access to the holder.
     */
    override fun bind(dataBinding: ItemTotalConsumeListBinding, item: DailyConsumeInfoBean) {

    }

    override fun onBindItem(
        holder: BindingViewHolder,
        binding: ItemTotalConsumeListBinding,
        item: DailyConsumeInfoBean,
        position: Int
    ) {


        binding.dailyConsumeInfo = item

        val rv = holder.getView(R.id.rvThree) as RecyclerView


        // The layout manager's default child params fill the parent in both directions. A new
        // manager and a new inner adapter are created on every bind.
        rv.layoutManager = object : LinearLayoutManager(holder.context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT
                )
            }
        }
        val costList = item.cost_list
        val dailyConsumeItemAdapter = DailyConsumeItemAdapter()
        rv.adapter = dailyConsumeItemAdapter
        dailyConsumeItemAdapter.replaceItems(costList)

        // Sums realfee as BigDecimal, e.g. "12.5" and "7.5" give 20.0; an empty list shows 0.0 and a
        // non-numeric realfee throws NumberFormatException.
        var themoney = BigDecimal("0.0")
        costList.forEach {
            themoney += it.realfee.toBigDecimal()
        }

        (holder.getView(R.id.tvMoney) as TextView).text = "金额总计: ${themoney.toPlainString()}"

        // Registered after the items are in place. Because the listener's body is empty, taps on
        // cost rows have no effect.
        dailyConsumeItemAdapter.registerItemClickListener(NoOpItemClickListener())



    }

    class NoOpItemClickListener : BaseBindingAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {

        }
    }


    override fun getLayoutId() = R.layout.item_total_consume_list
}
