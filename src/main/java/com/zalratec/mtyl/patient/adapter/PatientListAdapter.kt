/*
 * Binds each patient entry of PatientListBean to a row that shows the name, the masked ID card
 * number and the mobile number.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.PatientListBean

class PatientListAdapter : BaseRecyclerAdapter<PatientListBean.InfoEntity> {
    constructor() : super(ArrayList<PatientListBean.InfoEntity>())

    override fun getLayoutId(): Int {
        return R.layout.item_patient_list
    }

    override fun convert(holder: GenericViewHolder, item: PatientListBean.InfoEntity) {
        val tvName: TextView = holder.findView<TextView>(R.id.tvName_selectPatientList)
        val tvIDCard: TextView = holder.findView<TextView>(R.id.tvIDCard_selectPatientList)
        val tvMobile: TextView = holder.findView<TextView>(R.id.tvMobile_selectPatientList)

        tvName.text = item.name
        // The ID card number passes through AppHelper.maskIdCardNumbers before display, while the
        // mobile number is shown as received.
        tvIDCard.text = AppHelper.maskIdCardNumbers(item.cardno)
        tvMobile.text = item.mobile
    }
}
