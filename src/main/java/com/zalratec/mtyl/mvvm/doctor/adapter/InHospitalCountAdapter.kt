/*
 * Builds table rows for in-hospital count statistics. Each row shows a bean's name, followed by
 * value cells chosen by column index. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindViewHolder. Binding clears and refills the row's cells, alternates the
 * background, passes the holder to the shared SynScrollerLayout through an
 * InHospitalCountScrollListener, and forwards row touches to selectItem.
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
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalInHospitalCountStatisticsInfoBean

/**
 * 住院人次统计
 */
class InHospitalCountAdapter(private val leftNames:List<HospitalInHospitalCountStatisticsInfoBean>,
                             private val mSynScrollerview: SynScrollerLayout,
                             private val title:ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent,viewType)
    }

    override fun getItemCount(): Int {
        // Rows follow leftNames; title controls only the number of cells per row.
        return leftNames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as InHospitalCountViewHolder,position)
    }



    /**
     * viewType is ignored because every row uses the same layout, which is inflated without a
     * parent.
     */
    fun createHolder(viewGroup: ViewGroup, viewType: Int): InHospitalCountViewHolder{
        return InHospitalCountViewHolder(
                View.inflate(viewGroup.context, R.layout.item_excel_left_scroll_layout, null)
        )
    }


    fun bindViewHolder(holder: InHospitalCountViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.let {

            val bean = leftNames[position]

            it.nameView.text = bean.name
            // Cells from a recycled row's earlier bind are removed before new ones are added.
            it.contentLayout.removeAllViews()

            for (i in title.indices) {
                val itemView = View.inflate(it.itemView.context, R.layout.item_excel_content_app_details, null)
                val countView = itemView.findViewById<TextView>(R.id.tvCount_contentDetailsItem)

                // The mapping is 0 inhoscount, 1 isinhoscount, 2 outhoscount, 3 settlecount, 4
                // settleinsum and 5 currentsum. If there are more than six titles, the extra cells
                // are added without text being set here.
                if (i == 0) {
                    countView.text = bean.inhoscount
                } else if (i == 1) {
                    countView.text = bean.isinhoscount
                } else if(i == 2){
                    countView.text = bean.outhoscount
                }else if(i == 3){
                    countView.text = bean.settlecount
                }else if(i == 4){
                    countView.text = bean.settleinsum
                }else if(i == 5){
                    countView.text = bean.currentsum
                }

                it.contentLayout.addView(itemView)
            }


            // Even positions take one background and odd positions the other, so position 3 gets
            // the second color.
            if (position % 2 == 0) {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            } else {
                it.rowRoot.setBackgroundColor(Color.parseColor("#FFF4F7FE"))
            }

            mSynScrollerview.setOnScrollListener(InHospitalCountScrollListener(it))

            // Returning false keeps the touch unconsumed, so the row's own handling still runs
            // after selectItem.
            holder.itemView.setOnTouchListener { v, event ->
                mSynScrollerview.selectItem(v, position, event)
                false
            }
        }
    }


    /**
     * Holds the row's child views, looked up once at creation; contentLayout is set non-clickable
     * there.
     */
    class InHospitalCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(2131299238)
        val scrollerView: SynScrollerLayout = itemView.findViewById(R.id.synScrollerView)

        val contentLayout = itemView.findViewById<LinearLayout>(R.id.llHScrollerRoot)

        val rowRoot = itemView.findViewById<View>(R.id.rlExcelListItemRoot)

        init {
            contentLayout.isClickable = false
        }
    }

}
