/*
 * Shows medical record cards in a BaseQuickAdapter list using item_card_layout, one card per item,
 * with the hospital name in parentheses, the patient name, the card number and a selection mark.
 */
package com.zalratec.mtyl.patient.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;

public class HospitalMedicalCardAdapter extends BaseQuickAdapter {

    public HospitalMedicalCardAdapter() {
        super(R.layout.item_card_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object o) {
        // Items must be MedicalRecordCardInfoBean; any other type throws ClassCastException here.
        bindCard(helper, (MedicalRecordCardInfoBean) o);
    }

    protected void bindCard(@NonNull BaseViewHolder helper, MedicalRecordCardInfoBean infoBean) {
        helper.setText(R.id.hospital_name, "(" + infoBean.getHospital_name() + ")");
        helper.setText(R.id.patient_name, infoBean.getName());
        helper.setText(R.id.card_no, "卡号: " + infoBean.getCard_no());
        // The check mark follows the bean's select flag, so a change of selection shows only after
        // the item is rebound.
        helper.setVisible(R.id.selected_card, infoBean.getSelect());
    }
}
