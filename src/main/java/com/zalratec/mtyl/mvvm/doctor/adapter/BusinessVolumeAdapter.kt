/*
 * Builds spreadsheet-style rows for business volume statistics. Each row shows a bean's time_id in
 * its name cell, followed by value cells in a horizontal container. Rows alternate their
 * background color. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindViewHolder. Binding also passes each holder to the shared SynScrollerLayout through a
 * BusinessVolumeScrollListener, and forwards touches on the row to its selectItem.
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
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalBusinessVolumeStatisticsInfoBean

/**
 * 业务量统计
 */
class BusinessVolumeAdapter(private val leftNames:List<HospitalBusinessVolumeStatisticsInfoBean>,
                            private val mSynScrollerview: SynScrollerLayout,
                            private val title:ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent,viewType)
    }

    override fun getItemCount(): Int {
        // Row count follows leftNames; title only decides how many value cells each row gets.
        return leftNames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BusinessVolumeViewHolder,position)
    }



    /**
     * Inflates the row layout without a parent; viewType is not used because there is only one
     * kind of row.
     */
    fun createHolder(viewGroup: ViewGroup, viewType: Int): BusinessVolumeViewHolder{
        return BusinessVolumeViewHolder(
                View.inflate(viewGroup.context, R.layout.item_excel_left_scroll_layout, null)
        )
    }


    fun bindViewHolder(holder: BusinessVolumeViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.let {

            val bean = leftNames[position]

            it.nameView.text = bean.time_id
            // Holders are recycled, so cells from an earlier bind are removed first; otherwise
            // each rebind would add more cells to the same row.
            it.contentLayout.removeAllViews()

            for (i in title.indices) {
                val itemView = View.inflate(it.itemView.context, R.layout.item_excel_content_app_details, null)
                val countView = itemView.findViewById<TextView>(R.id.tvCount_contentDetailsItem)

                // The column index picks the field: 0 is reg_val, 1 onh_val, 2 inh_val and 3
                // oper_val. If title has a fifth entry, that cell is still added, but its text is
                // not set here.
                if (i == 0) {
                    countView.text = bean.reg_val
                } else if (i == 1) {
                    countView.text = bean.onh_val
                } else if(i == 2){
                    countView.text = bean.inh_val
                }else if(i == 3){
                    countView.text = bean.oper_val
                }

                it.contentLayout.addView(itemView)
            }


            // Even positions get one background and odd positions the other, so rows 0 and 2 match
            // while row 1 differs.
            if (position % 2 == 0) {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            } else {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
            }

            mSynScrollerview.setOnScrollListener(BusinessVolumeScrollListener(it))

            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs after selectItem.
            holder.itemView.setOnTouchListener { v, event ->
                mSynScrollerview.selectItem(v, position, event)
                false
            }
        }
    }


    /**
     * Looks up the row's child views once per holder, so binding does not search for them again;
     * contentLayout is made non-clickable when the holder is created.
     */
    class BusinessVolumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(2131299238)
        val scrollerView: SynScrollerLayout = itemView.findViewById(R.id.synScrollerView)

        val contentLayout = itemView.findViewById<LinearLayout>(R.id.llHScrollerRoot)

        val rowRoot = itemView.findViewById<View>(R.id.rlExcelListItemRoot)

        init {
            contentLayout.isClickable = false
        }
    }

}
