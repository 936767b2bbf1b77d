/*
 * Shows selectable dates as check boxes, keeps the selection in each bean's isChecked flag, and
 * reads it back as one comma-joined string. Clicks flip the flag and redraw the whole list,
 * clearSelection resets every flag, and getSelectedDates collects the checked dates in list order.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.InHospitalAppointmentSelectDateInfoBean

open class InHospitalPatientSelectDoctorAdapter(dataList: ArrayList<InHospitalAppointmentSelectDateInfoBean>) :
    BaseRecyclerAdapter<InHospitalAppointmentSelectDateInfoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_in_hospital_patient_select_doctor
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: InHospitalAppointmentSelectDateInfoBean) {
        val cbView=holder.findView<CheckBox>(R.id.cbDoctor_inHospitalPatientSelectDoctorAdapter)
        cbView.text=d.date
        cbView.isChecked=d.isChecked
        //点击事件
        cbView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Matches by date rather than by position, so every entry sharing the tapped date
                // flips along with it.
                for (b in dataList) {
                    if (b.date == d.date) {
                        b.isChecked = !b.isChecked
                    }
                }
                // Redraws everything so each check box matches its flag after the change.
                notifyDataSetChanged()

            }
        })
    }

    //获取选择
    open fun getSelectedDates(): String? {
        val list = ArrayList<String>()
        for(b in dataList){
            if(b.isChecked){
                list.add(b.date)
            }
        }
        // Returns an empty string, not null, when nothing is checked; otherwise it returns the
        // dates in list order, so checked dates a and c give "a,c".
        return if(list.isEmpty()){
            ""
        }else{
            TextUtils.join(",", list)
        }
    }

    //清空所有的选择
    fun clearSelection(){
        for(b in dataList){
            b.isChecked=false
        }
        // Redraws so the cleared flags show on screen.
        notifyDataSetChanged()
    }


}
