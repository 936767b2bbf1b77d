/*
 * Shows one row for each map in the list: the map's first key is the category title and the size
 * of that key's list is the count. BaseRecyclerAdapter drives the rows through getLayoutId and
 * convert.
 */
package com.zalratec.mtyl.doctor.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

/**
 * 家庭医生 - 表单 适配器
 */
class FamilyDoctorFormAdapter(
        dataList: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>
) : BaseRecyclerAdapter<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_family_doctor_form_2
    }

    override fun convert(holder: GenericViewHolder, d: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>) {
        val tvCount = holder.findView<TextView>(R.id.tvCount_familyDoctorFormItem2)
        val tvType = holder.findView<TextView>(R.id.tvType_familyDoctorFormItem2)
        // Only the first key is used, and an empty map makes next() throw NoSuchElementException.
        val title = d.keys.iterator().next()
        tvType.text = title
        val list = d[title]
        // Throws if the title maps to a null list; an empty list shows "0".
        tvCount.text = list!!.size.toString()
    }
}
