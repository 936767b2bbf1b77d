/*
 * Fills item_advertisement2_list rows from SpecialityDepartmentBean with four texts: hospital
 * name, department name, speciality details and doctor name.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.SpecialityDepartmentBean

class SpecialityDepartmentAdapter : BaseRecyclerAdapter<SpecialityDepartmentBean> {
    constructor(dataList: ArrayList<SpecialityDepartmentBean>) : super(dataList)
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_advertisement2_list
    }

    override fun convert(holder: GenericViewHolder, data: SpecialityDepartmentBean) {
        val tvName = holder.findView<TextView>(R.id.tvName_Advertisement2Adapter)
        val tvDepartmentName = holder.findView<TextView>(R.id.tvDepartmentName_Advertisement2Adapter)
        val tvSpecialityDetails = holder.findView<TextView>(R.id.tvSpecialityDetails_Advertisement2Adapter)
        val tvSpecialistName = holder.findView<TextView>(R.id.tvSpecialistName_Advertisement2Adapter)

        // tvName receives hospital_name, while the department's own name goes to tvDepartmentName.
        // Renaming the layout ids must keep this pairing.
        tvName.text = data.hospital_name
        tvDepartmentName.text = data.name
        tvSpecialityDetails.text = data.speciality_details
        tvSpecialistName.text = data.doctor_name
    }
}
