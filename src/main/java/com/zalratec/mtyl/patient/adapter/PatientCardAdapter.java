/*
 * Shows in-hospital patients as selectable cards in item_patient_card_layout, with the name, a sex
 * icon, sex and age text, and a check mark for the chosen one.
 */
package com.zalratec.mtyl.patient.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;

public class PatientCardAdapter extends BaseQuickAdapter {

    public PatientCardAdapter() {
        super(R.layout.item_patient_card_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object o) {
        // Items must be HospitalMedicalInHospitalPatientInfoBean; any other type throws
        // ClassCastException here.
        bindPatientCard(helper, (HospitalMedicalInHospitalPatientInfoBean) o);
    }

    protected void bindPatientCard(@NonNull BaseViewHolder helper, HospitalMedicalInHospitalPatientInfoBean infoBean) {
        helper.setText(R.id.patient_name, infoBean.getName());
        // A sex of exactly "男" picks the man icon and any other value the woman icon; a null sex
        // throws here.
        helper.setImageResource(R.id.sex_img,infoBean.getSex().equals("男")? R.mipmap.man_img :R.mipmap.women_img);
        // For example, sex 男 and age 45 give the text "男 45岁".
        helper.setText(R.id.sex, infoBean.getSex()+" "+infoBean.getAge()+"岁");
        helper.setVisible(R.id.selected_card, infoBean.isCheck());
    }
}
