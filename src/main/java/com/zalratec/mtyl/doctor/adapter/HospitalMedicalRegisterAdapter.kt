/*
 * Binds hospital medical-register rows into a list item. Each bind writes the name line, the sex
 * label, the patient type with department, and the archive state from one bean. The base adapter
 * supplies the list, the layout id and view lookup. Every bind sets or hides every view again,
 * because holders are reused across rows.
 */
package com.zalratec.mtyl.doctor.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.HospitalMedicalRegisterInfoBean

/**
 * 医院端-病历查询
 */
class HospitalMedicalRegisterAdapter(dataList: ArrayList<HospitalMedicalRegisterInfoBean>)
    : BaseRecyclerAdapter<HospitalMedicalRegisterInfoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_hospital_medical_register_list
    }

    override fun convert(holder: GenericViewHolder, item: HospitalMedicalRegisterInfoBean) {
        val tvName = holder.findView<TextView>(R.id.tvName_hospitalmedical)
        // The register number and name are joined with two spaces, so both appear on one line.
        tvName.text = item.regnum + "  " + item.name


        val tvSex = holder.findView<TextView>(R.id.tvSex)
        tvSex.visibility = View.VISIBLE
        // Only the exact strings "男" and "女" get a label and colour; any other value, including
        // empty, hides the view.
        if (item.sex == "男") {
            tvSex.text = "男"
            tvSex.setTextColor(Color.parseColor("#97D1F6"))
        } else if (item.sex == "女") {
            tvSex.text = "女"
            tvSex.setTextColor(Color.parseColor("#F496E2"))
        } else {
            // Hidden here; it is made visible again before the checks above, so a recycled holder
            // that once hid it shows the label for later rows.
            tvSex.visibility = View.GONE
        }

        val tvYB = holder.findView<TextView>(R.id.tvYB)
        tvYB.text = item.patienttype + "  " + item.departName

        val tvState = holder.findView<TextView>(R.id.tvState)
        // The archive field is shown as it is, with no mapping to a label.
        tvState.text = item.regisarchive
    }


}
