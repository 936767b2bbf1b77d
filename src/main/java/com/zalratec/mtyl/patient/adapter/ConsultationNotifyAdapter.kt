package com.zalratec.mtyl.patient.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter

class ConsultationNotifyAdapter : BaseRecyclerAdapter<String> {

    constructor(dataList: ArrayList<String>) : super(dataList)

    override fun getLayoutId() = R.layout.item_consultation_notify_patient_adpater

    override fun convert(holder: GenericViewHolder, d: String) {
        // Each item holds four '$'-separated fields in the order doctor name, hospital,
        // department, title. The '$' is a literal delimiter here, not a regex. An item with fewer
        // than four parts throws IndexOutOfBoundsException.
        val fields = d.split("$")
        (holder.findView(R.id.tvDoctorName_consultationNotifyPatientAdapter) as TextView).text = fields[0]
        (holder.findView(R.id.tvTitleName_consultationNotifyPatientAdapter) as TextView).text = fields[3]
        (holder.findView(R.id.tvHospitalName_consultationNotifyPatientAdapter) as TextView).text = fields[1]
        (holder.findView(R.id.tvDepartmentName_consultationNotifyPatientAdapter) as TextView).text = fields[2]
    }


}
