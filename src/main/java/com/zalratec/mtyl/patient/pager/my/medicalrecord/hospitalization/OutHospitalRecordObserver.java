/*
 * Receives the discharge record reply for OutHospitalRecordActivity. It fills the screen, shows
 * the empty view, or opens an error dialog, and reaches the activity's package-private fillRecord
 * and emptyView through the stored reference.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization;

import android.view.View;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.patient.bean.OutHospitalRecordBean;

class OutHospitalRecordObserver extends BaseActivity.TokenObserver {
    final OutHospitalRecordActivity activity;

    OutHospitalRecordObserver(OutHospitalRecordActivity activity) {
        // TokenObserver is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to OutHospitalRecordBean; an item of another type throws
        // ClassCastException.
        handleResult((OutHospitalRecordBean) o);
    }

    public void handleResult(OutHospitalRecordBean recordBean) {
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
