package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$22 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$22(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * Pays the shop bill; shopBillCode must be set on the activity before the response arrives.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        // Null info after a 200 result means no signed parameters, so payment is not attempted.
        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        // Alipay is checked first; neither option checked leaves the response unused.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.shopBillCode);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.shopBillCode);
            // Request code 11 is the same one used by the other WeChat payment paths.
            activity.startActivityForResult(intent, 11);
        }
    }
}
