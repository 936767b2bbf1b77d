/*
 * Binds each electronic visit-card entry to one row of item_medical_record_card_list: a masked
 * phone number from AppHelper.maskPhoneNumber, the hospital name as given, and the card number
 * after a "卡号：" label.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean

/**
 * des: 电子就诊卡列表适配器
 */
class MedicalRecordCardAdapter3(dataList: ArrayList<MedicalRecordCardInfoBean>) :
    BaseRecyclerAdapter<MedicalRecordCardInfoBean>(dataList) {

    override fun convert(holder: GenericViewHolder, d: MedicalRecordCardInfoBean) {
        // Only the masked string reaches the view; the bean's mobile field is not reassigned here.
        holder.findView<TextView>(R.id.tvPhone_MedicalRecordCardItem).text =
            AppHelper.maskPhoneNumber(d.mobile)
        holder.findView<TextView>(R.id.tvHospitalName_MedicalRecordCardItem).text = d.hospital_name
        holder.findView<TextView>(R.id.tvCardNo_MedicalRecordCardItem).text = "卡号：${d.card_no}"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_record_card_list
    }
}
