package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$21 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$21(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * Pays the in-hospital bill; inHospitalBillCode must be set before this request is made.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        // A successful response without pay parameters cannot start payment, so it is reported.
        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        // Alipay takes priority over WeChat; with neither checked nothing is launched.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.inHospitalBillCode);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.inHospitalBillCode);
            // Request code 11 routes the WeChat result back to the shared handler.
            activity.startActivityForResult(intent, 11);
        }
    }
}
