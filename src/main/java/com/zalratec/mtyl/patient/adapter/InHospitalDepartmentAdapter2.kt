/*
 * Shows in-hospital departments by name and drops repeated department ids from each batch before
 * handing it to the base adapter.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean

class InHospitalDepartmentAdapter2(dataList: ArrayList<InHospitalDepartmentListBean.InfoEntity> = ArrayList()) :
    BaseRecyclerAdapter<InHospitalDepartmentListBean.InfoEntity>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_special_help_in_hospital_department
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: GenericViewHolder,
        d: InHospitalDepartmentListBean.InfoEntity
    ) {
        holder.findView<TextView>(R.id.tvTitle_specialHelpInHospitalDepartmentItem).text = d.name
    }

    /**
     * Keeps the first item for each department_id in input order, so ids a, b, a, c give a, b, c.
     * Only this batch is checked, not items the adapter already holds, and an empty list passes
     * through empty.
     */
    override fun addData(dataList: ArrayList<InHospitalDepartmentListBean.InfoEntity>) {
        val datas = ArrayList<InHospitalDepartmentListBean.InfoEntity>()
        val ids =ArrayList<String>()
        dataList.forEach {
            if(!ids.contains(it.department_id)){
                ids.add(it.department_id)
                datas.add(it)
            }
        }

        super.addData(datas)
    }
}
