/*
 * Receives the admission record reply for InHospitalRecordActivity and turns it into one of three
 * screen states: filled fields, the empty view, or an error dialog. It keeps the activity to reach
 * its package-private fillRecord and emptyView.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization;

import android.view.View;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.patient.bean.InHospitalRecordBean;

class InHospitalRecordObserver extends BaseActivity.TokenObserver {

    final InHospitalRecordActivity activity;

    InHospitalRecordObserver(InHospitalRecordActivity activity) {
        // TokenObserver is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to InHospitalRecordBean; an item of any other type throws
        // ClassCastException here.
        handleResult((InHospitalRecordBean) o);
    }

    public void handleResult(InHospitalRecordBean recordBean) {
        activity.dismissLoading();
        if (200 == recordBean.getResult()) {
            if (recordBean.getInfo().size() == 0) {
                activity.dismissLoading();
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.fillRecord(recordBean);
            }
        } else {
            activity.showErrorDialog(recordBean.getError(), true);
        }
    }

}
