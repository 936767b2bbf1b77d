/*
 * Binds each doctor of a consultation bill to a list row: a circular avatar, then the name, title,
 * hospital and department text. The row at layout position 0 is treated as the initiator. It shows
 * the initiator label and leaves the price and currency sign empty. Every other row hides that
 * label and shows the doctor's consultation fee after a ¥ sign.
 */
package com.zalratec.mtyl.doctor.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.DoctorListBean

import java.util.ArrayList

/**
 * 医生会诊列表
 */
class ConsultationBillDoctorAdapter : BaseRecyclerAdapter<DoctorListBean.InfoEntity> {
    /**
     * Starts from a new empty ArrayList, so the list shows nothing until items are added to it.
     */
    constructor():super(ArrayList()){

    }
    override fun convert(holder: GenericViewHolder, d: DoctorListBean.InfoEntity) {
        ImageLoader.loadCircleImage(holder.context, holder.findView(R.id.ivAvatar_consultationBillDoctorAdapter) as ImageView, d.headimage)
        (holder.findView(R.id.tvDoctorName_consultationBillDoctorAdapter) as TextView).text = d.name
        (holder.findView(R.id.tvTitleName_consultationBillDoctorAdapter) as TextView).text = d.title_name
        (holder.findView(R.id.tvHospitalName_consultationBillDoctorAdapter) as TextView).text = d.hspName
        (holder.findView(R.id.tvDepartmentName_consultationBillDoctorAdapter) as TextView).text = d.dep_name
        val tvPrice = (holder.findView(R.id.tvPrice_consultationBillDoctorAdapter) as TextView)
        val tvFuhao  = (holder.findView(R.id.tvFuHao_consultationBillDoctorAdapter) as TextView)
        val tvInitiator = (holder.findView(R.id.tvInitiator_consultationBillDoctorAdapter) as TextView)
        // Both branches set the label visibility, the price and the sign. A recycled row view
        // would otherwise keep the initiator label or the fee from the row it showed before.
        if(holder.layoutPosition == 0){
            tvInitiator.visibility = View.VISIBLE
            tvPrice.text = ""
            tvFuhao.text = ""
        }else{
            tvInitiator.visibility = View.GONE
            tvPrice.text = d.consultFeeBean.fee
            tvFuhao.text = "¥"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_consultation_bill_doctor_adpater
    }

}
