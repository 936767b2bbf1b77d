/*
 * Renders SpecialityHospitalBean.DepartmentsEntity items in item_speciality_hospital_details_list
 * rows, with one TextView for the department name and one for its speciality_details.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean

class DepartmentAdapter : BaseRecyclerAdapter<SpecialityHospitalBean.DepartmentsEntity> {
    constructor(dataList: ArrayList<SpecialityHospitalBean.DepartmentsEntity>) : super(dataList)
    /**
     * The no-argument constructor gives the base class a new empty ArrayList.
     */
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_speciality_hospital_details_list
    }

    /**
     * Both texts are overwritten on every bind, so a recycled holder never keeps the previous
     * department's values.
     */
    override fun convert(holder: GenericViewHolder, data: SpecialityHospitalBean.DepartmentsEntity) {
        val tvDepartmentName = holder.findView<TextView>(R.id.tvDepartmentName_SpecialityHospitalDetailsAdapter)
        val tvDepartmentSpeciality = holder.findView<TextView>(R.id.tvDepartmentSpeciality_SpecialityHospitalDetailsAdapter)


        tvDepartmentName.text = data.name
        tvDepartmentSpeciality.text = data.speciality_details
    }
}
