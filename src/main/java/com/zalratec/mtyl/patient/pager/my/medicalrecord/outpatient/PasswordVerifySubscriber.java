/*
 * Receives the server's answer to a security-password check: a 200 result opens the chosen record
 * through the fragment, while any other result clears the typed password and shows a failure
 * toast.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;

class PasswordVerifySubscriber extends BaseUiFragment.DialogObserver {
    PasswordVerifySubscriber(OutpatientMedicalRecordFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    private final OutpatientMedicalRecordFragment fragment;

    @Override public void onNext(Object o) {
        handleVerifyResult((ResponseBaseBean) o);
    }

    public void handleVerifyResult(ResponseBaseBean bean) {
        fragment.hideLoading();
        if (200 == bean.getResult()) {

            fragment.openMedicalRecord();
        } else {

            fragment. onPasswordWrong();
        }
    }
}
