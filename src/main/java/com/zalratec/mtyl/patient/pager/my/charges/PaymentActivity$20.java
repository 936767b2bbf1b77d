package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$20 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$20(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * Pays the consultation bill using consultBillCode, which must already be set on the activity.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        // Null info on success means no pay parameters, so the user sees an error instead of a
        // payment.
        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        // Alipay is checked first; if neither option is checked the response is silently dropped.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.consultBillCode);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.consultBillCode);
            // Request code 11 must match what onActivityResult expects for WeChat payment.
            activity.startActivityForResult(intent, 11);
        }
    }
}
