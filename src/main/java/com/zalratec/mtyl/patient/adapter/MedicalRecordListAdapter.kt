/*
 * Binds each electronic medical record entry to a single multi-line text view built from the
 * record name, an optional title line and the creator.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.MedicalRecordListInfoBean

/**
 * des: 电子病历列表适配器
 */
class MedicalRecordListAdapter(dataList: ArrayList<MedicalRecordListInfoBean> = ArrayList()) : BaseRecyclerAdapter<MedicalRecordListInfoBean>(dataList){
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: MedicalRecordListInfoBean) {
        // The title line appears only when registkind is "IHSP", using biaoti or emr_template_name
        // if biaoti is empty; the creator uses doctor_name or docName if it is empty. An IHSP
        // record gives three lines, any other kind gives two.
        holder.findView<TextView>(R.id.tvName_medicalRecordList).text =
            "名称：${d.name}\n${if(d.registkind == "IHSP") "标题：${if(TextUtils.isEmpty(d.biaoti)) d.emr_template_name else d.biaoti}\n" else ""}创建人：${if(TextUtils.isEmpty(d.doctor_name)) d.docName else d.doctor_name}"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_record_list
    }
}
