package com.zalratec.mtyl.patient.pager.my.charges;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.PatientListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Observer for the patient list. It continues only when the account has exactly one patient.
 */
class PaymentActivity$34 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$34(PaymentActivity paymentActivity) {
        paymentActivity.super();
        this.activity = paymentActivity;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
    public void onNext(Object obj) {
        handlePatientList((PatientListBean) obj);
    }

    public void handlePatientList(PatientListBean patientListBean) {
        // A 200 with zero or several patients is ignored, so patientInfo stays unchanged.
        if (200 == patientListBean.getResult() && patientListBean.getInfo().size() == 1) {
            // patientInfo must be set before the card lookup, because the nested observer reads it
            // when filtering.
            this.activity.patientInfo = patientListBean.getInfo().get(0);
            PaymentActivity.access$19100(this.activity, this.activity.patientInfo);
            // The patient id is sent as a string. The request runs on the io scheduler and
            // delivers its result on the main thread.
            ApiClient.getInstance().getApiService().getMedicalRecordCardList(UserSession.getInstance().getUid(), "" + this.activity.patientInfo.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PaymentActivity$34$1(this));
        }
    }
}
