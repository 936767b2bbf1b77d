package com.zalratec.mtyl.patient.pager.my.charges;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.mvvm.patient.ui.home.registration.RegistrationCommitmentActivity;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.publicutils.DisplayUtils;

/**
 * 根据医院的承诺书标志，进入承诺书页面或直接提交
 */
class PaymentActivity$26 extends BaseActivity.ResponseObserver {
    final PaymentActivity activity;

    PaymentActivity$26(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        handleResult((ResponseDataBaseBean) value);
    }

    @Override
    public void handleResult(ResponseDataBaseBean result) {
        super.handleResult(result);
        if (result.getResult() == 200) {
            HospitalSupportMedicalCardInfoBean info = (HospitalSupportMedicalCardInfoBean) result.getInfo();
            // "0" means no commitment is required; any other value, including null, goes to the
            // hospital check.
            if ("0".equals(info.getREG_PREVENTION_ADN_CONTROL_UNDERTAKING())) {
                activity.submitRegistration();

            } else {
                // 指定的医院需要显示承诺书
                if ((activity.reservationInfo.getHospital_id().equals("42920314-2")
                        && !activity.refreshPending)
                        || (activity.reservationInfo.getHospital_id().equals("10000133")
                        && !activity.refreshPending)) {
                    // Only the two listed hospitals, and only while refreshPending is false, open
                    // the commitment page with request code 292; the result must be handled under
                    // 292.
                    RegistrationCommitmentActivity.Companion.startForResult(activity, activity.reservationInfo, 292);
                } else {
                    // 其他情况直接执行提交
                    activity.submitRegistration();
                }
            }
        } else {
            // On failure only a toast is shown and registration is not submitted.
            DisplayUtils.showLastToast(activity.context, result.getError());
        }
    }

}
