/*
 * Binds outpatient rows to the outpatient list layout. convert writes nothing to the views, so
 * each row shows only what the layout itself defines, whatever the bean contains.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.HospitalMedicalOutpatientInfoBean

/**
 * 门诊患者 - 适配器
 */
class OutpatientAdapter(
        dataList: ArrayList<HospitalMedicalOutpatientInfoBean>
) : BaseRecyclerAdapter<HospitalMedicalOutpatientInfoBean>(dataList) {

    override fun getLayoutId(): Int {
        return R.layout.item_hospital_medical_outpatient_list
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: HospitalMedicalOutpatientInfoBean) {

    }

}
