package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;

/**
 * Observer for a request tied to one bill. On success it returns that bill code to the caller and
 * closes the payment screen.
 */
class PaymentActivity$33 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;
    final String billCode;

    PaymentActivity$33(PaymentActivity activity, String str) {
        activity.super();
        this.activity = activity;
        this.billCode = str;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
    public void onNext(Object obj) {
        onPaymentSuccess((ResponseDataBaseBean) obj);
    }

    public void onPaymentSuccess(ResponseDataBaseBean<String> responseDataBaseBean) {
        // The base handler runs before the result is set, and that happens for every response.
        super.onNext(responseDataBaseBean);
        Intent intent = new Intent();
        intent.putExtra("consultation_bill_code", this.billCode);
        // -1 is Activity.RESULT_OK, so the caller reads "consultation_bill_code" from the returned
        // intent.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
