/*
 * Lists symptoms, each with a nested list of departments that can be expanded under it, and sends
 * a tapped department's name to the hospital page's departments fragment. Expansion lives in each
 * symptom's isExpandable flag: toggleExpand sets the flags so at most one symptom is open. convert
 * shows or hides the nested list from that flag on every bind. Every bind also builds a fresh
 * DepartmentAdapter and layout manager for the row's nested list.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity

class SymptomAdapter(dataList: ArrayList<HospitalGuidanceInfoBean.SymptomListEntity>) :
    BaseRecyclerAdapter<HospitalGuidanceInfoBean.SymptomListEntity>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_guidance_right
    }

    /**
     * Set only by the HospitalHomepageActivity constructor; the department click handler reads it.
     */
    lateinit var activity: HospitalHomepageActivity
    constructor(activity: HospitalHomepageActivity):this(ArrayList()){
        this.activity=activity

    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: HospitalGuidanceInfoBean.SymptomListEntity) {
        holder.findView<TextView>(R.id.tvItemName_guidanceRight).text = item.symptom
        val rvDepartment = holder.findView<RecyclerView>(R.id.rvDepartment_guidanceRight)
        // The override gives nested rows wrap-content width and match-parent height as their
        // default layout params.
        rvDepartment.layoutManager = object : LinearLayoutManager(holder.context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        val adapter = DepartmentAdapter(item.depList)
        rvDepartment.adapter = adapter
        // Both branches set visibility, so a recycled row follows its own flag.
        if (item.isExpandable) {
            rvDepartment.visibility = View.VISIBLE
        } else {
            rvDepartment.visibility = View.GONE
        }
        //点击事件
        adapter.registerOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(clickedView: View, position: Int) {
                // position indexes this symptom's depList, so the click opens that entry's
                // department by name.
                activity.hospitalDepartmentsFragment.openDepartmentByName(item.depList[position].department_name)
            }
        })

    }

    /**
     * 展开
     * * @param position 要展开的GroupView
     */
    fun toggleExpand(position: Int) {
        // Only the tapped index flips and all others close. With 2 open, toggleExpand(2) closes
        // everything, while toggleExpand(0) opens 0 and closes 2. An index outside the list closes
        // all.
        for ((index, symptom) in dataList.withIndex()) {
            if (position == index) {
                symptom.isExpandable = !symptom.isExpandable
            } else {
                symptom.isExpandable = false
            }
        }
        // Redraws the whole list because the flag of any row may have changed.
        notifyDataSetChanged()
    }

    /**
     * Binds only the department name for each row; clicks reach the listener that
     * SymptomAdapter.convert registers on it.
     */
    class DepartmentAdapter(dataList: ArrayList<HospitalGuidanceInfoBean.SymptomListEntity.DepListEntity>) :
        BaseRecyclerAdapter<HospitalGuidanceInfoBean.SymptomListEntity.DepListEntity>(dataList) {
        constructor() : this(ArrayList())

        override fun getLayoutId(): Int {
            return R.layout.item_guidance_right_department
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: GenericViewHolder, d: HospitalGuidanceInfoBean.SymptomListEntity.DepListEntity) {
            holder.findView<TextView>(R.id.tvDepartmentName_guidanceRightDepartment).text = d.department_name
        }
    }


}
