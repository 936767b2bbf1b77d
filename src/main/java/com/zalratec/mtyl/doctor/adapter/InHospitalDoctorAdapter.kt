/*
 * Shows a list of doctors as check boxes that allow only one choice at a time. A tap on any box
 * sets isChecked on the beans in the list, then redraws. Callers read the choice with
 * getCheckedDoctorId or reset it with clearChecked. The checked state lives in the beans, not the
 * views.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.InHospitalDoctorInfoBean

class InHospitalDoctorAdapter(dataList: ArrayList<InHospitalDoctorInfoBean>) : BaseRecyclerAdapter<InHospitalDoctorInfoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_in_hospital_patient_select_doctor
    }

    // 刷新医生列表
    fun updateData(dataList: ArrayList<InHospitalDoctorInfoBean>) = setData(dataList)


    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: InHospitalDoctorInfoBean) {
        val cbDoctor = holder.findView<CheckBox>(R.id.cbDoctor_inHospitalPatientSelectDoctorAdapter)
        cbDoctor.text = item.name
        // The box state comes from the bean on each bind, so recycled views never keep a stale
        // tick.
        cbDoctor.isChecked = item.isChecked
        cbDoctor.setOnClickListener {
            for (bean in dataList) {
                // Ticks the tapped doctor and clears the rest; beans that share the same doctor_id
                // would all stay ticked.
                bean.isChecked = bean.doctor_id == item.doctor_id
            }
            notifyDataSetChanged()
        }
    }


    /**
     * Returns the first checked doctor's id, or null when nothing is checked or the list is empty.
     */
    fun getCheckedDoctorId(): String? {
        for (bean in dataList) {
            if (bean.isChecked) {
                return bean.doctor_id
            }
        }
        return null
    }

    fun clearChecked() {
        for (bean in dataList) {
            bean.isChecked = false
        }
        notifyDataSetChanged()
    }

}
