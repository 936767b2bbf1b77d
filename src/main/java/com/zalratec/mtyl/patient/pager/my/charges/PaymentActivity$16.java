package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$16 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$16(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * Same flow as the other pay-parameter observers; only the bill code source differs.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        if (activity.aliPayCheck.isChecked()) {
            // consultOrderResult and its info must be non-null when this runs, or this line
            // throws.
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.consultOrderResult.getInfo().getBill_code());
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            // The bill code is read twice from consultOrderResult; both reads must give the same
            // order.
            intent.putExtra("bill_code", activity.consultOrderResult.getInfo().getBill_code());
            // Request code 11 ties the WeChat result back to the activity's result handler.
            activity.startActivityForResult(intent, 11);
        }
    }
}
