/*
 * Builds table rows for department fee statistics from a single bean. The row count comes from
 * department, the cell count from title, and the cell text from the value grid, indexed by row and
 * then by column. Each bind rebuilds the row's cells and alternates the background by position.
 * Each holder is passed to the shared SynScrollerLayout through a DepartmentFeeScrollListener,
 * while touches go to selectItem.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalDepartmentFeeStatisticsInfoBean

/**
 * 收费科室统计
 */
class DepartmentFeeAdapter(private val bean:HospitalDepartmentFeeStatisticsInfoBean,
                           private val mSynScrollerview: SynScrollerLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent,viewType)
    }

    override fun getItemCount(): Int {
        // Every position below this count also reads value[position], so value needs at least as
        // many rows as department.
        return bean.department.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as DepartmentFeeViewHolder,position)
    }



    fun createHolder(viewGroup: ViewGroup, viewType: Int): DepartmentFeeViewHolder{
        return DepartmentFeeViewHolder(
                View.inflate(viewGroup.context, R.layout.item_excel_left_scroll_layout, null)
        )
    }


    fun bindViewHolder(holder: DepartmentFeeViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.let {


            // titles only sets how many cells a row gets; its strings are not shown in the row.
            val titles:ArrayList<String> = (bean.title)

            val item = bean.department[position]
            val values = bean.value

            it.nameView.text = item.name
            // Removes the previous bind's cells so that a recycled row does not keep old cells.
            it.contentLayout.removeAllViews()

            for (i in titles.indices) {
                val itemView = View.inflate(it.itemView.context, R.layout.item_excel_content_app_details, null)
                val countView = itemView.findViewById<TextView>(R.id.tvCount_contentDetailsItem)
                // The value row must hold at least titles.size entries, or this throws an index
                // error. For example, with 3 titles, row 2 reads values[2][0], [1] and [2].
                countView.text = values[position][i].value

                it.contentLayout.addView(itemView)
            }


            if (position % 2 == 0) {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            } else {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
            }

            mSynScrollerview.setOnScrollListener(DepartmentFeeScrollListener(it))

            // Returning false lets the event continue to the view's own touch handling after
            // selectItem sees it.
            holder.itemView.setOnTouchListener { v, event ->
                mSynScrollerview.selectItem(v, position, event)
                false
            }
        }
    }


    class DepartmentFeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(2131299238)
        val scrollerView: SynScrollerLayout = itemView.findViewById(R.id.synScrollerView)

        val contentLayout = itemView.findViewById<LinearLayout>(R.id.llHScrollerRoot)

        val rowRoot = itemView.findViewById<View>(R.id.rlExcelListItemRoot)

        init {
            contentLayout.isClickable = false
        }
    }

}
