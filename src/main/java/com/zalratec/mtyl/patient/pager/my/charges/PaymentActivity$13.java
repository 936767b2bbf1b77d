package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$13 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$13(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * The base onNext runs first so TokenObserver handling applies before the payment branch.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        // A 200 result without pay parameters cannot be handed to either payment channel, so it is
        // reported instead.
        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        // Alipay takes precedence if both boxes are checked; with neither checked nothing happens.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.billNo);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.billNo);
            // Request code 11 must match the activity's onActivityResult handling of the WeChat
            // payment result.
            activity.startActivityForResult(intent, 11);
        }
    }
}
