package com.zalratec.mtyl.patient.pager.my.charges;

import android.graphics.Color;
import android.view.View;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;

/**
 * 查住准备退号的可退标识
 */
class PaymentActivity$23 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$23(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        showCancelNotice((ResponseDataBaseBean<RegistrationParamsBean>) value);
    }

    /**
     * Same check as the other cancel-notice observer; the hint is only ever shown, never hidden,
     * here.
     */
    public void showCancelNotice(ResponseDataBaseBean<RegistrationParamsBean> retValue) {
        super.onNext(retValue);
        if (retValue.getResult() == 200) {
            // Any flag value other than 1 shows the notice; null info on a 200 result would throw.
            if (retValue.getInfo().getREG_SUPPER_APP_CANCEL() != 1) {
                TextHelper.setHighlightTextColorValue(activity.inHospitalHint,
                        "提示：预约挂号在支付完成后，如需退号退费需要去医院的人工指定窗口办理，请悉知。",
                        activity.getString(R.string.hint1),
                        Color.parseColor("#5F5F5F"));
                // A non-200 result leaves the hint in its previous visibility.
                activity.inHospitalHint.setVisibility(View.VISIBLE);
            }
        }

    }
}
