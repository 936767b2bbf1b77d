/*
 * Shows electronic record directory names, one per row, and drops a "根目录" entry from incoming data
 * before the base adapter stores it.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.MedicalRecordTypeInfoBean

/**
 * des: 电子病历目录适配器
 */
class MedicalRecordTypeAdapter : BaseRecyclerAdapter<MedicalRecordTypeInfoBean>(ArrayList()){

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: MedicalRecordTypeInfoBean) {
        holder.findView<TextView>(R.id.tvTypeName_medicalRecordTypeAdapter).text = d.NAME
    }

    /**
     * Removes only the first "根目录" entry, mutating the caller's list, then returns at once so the
     * loop never advances over the list it has just changed. A list without that entry passes
     * through unchanged.
     */
    override fun addData(dataList: ArrayList<MedicalRecordTypeInfoBean>) {
        for (bean in dataList){
            if(bean.NAME == "根目录"){
                dataList.remove(bean)
                super.addData(dataList)
                return
            }
        }
        super.addData(dataList)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_record_type_list
    }
}
