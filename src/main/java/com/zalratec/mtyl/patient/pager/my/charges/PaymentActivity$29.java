package com.zalratec.mtyl.patient.pager.my.charges;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.publicutils.DisplayUtils;

/**
 * 处理取消请求的结果
 */
class PaymentActivity$29 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$29(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        onCancelResult((ResponseDataBaseBean<String>) value);
    }

    /**
     * The base onNext is not called here, so loading is dismissed directly before any result
     * branch.
     */
    public void onCancelResult(ResponseDataBaseBean<String> retValue) {
        activity.dismissLoading();
        if (200 == retValue.getResult()) {
            DisplayUtils.showLastToast(activity.context, activity.getString(R.string.cancel_success));
            // On success the page is closed; on failure the user stays to retry.
            activity.onBackPressed();
        } else {
            DisplayUtils.showLastToast(activity.context, retValue.getError());
        }
    }

}
