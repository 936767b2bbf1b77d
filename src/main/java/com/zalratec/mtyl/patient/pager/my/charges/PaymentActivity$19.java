package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$19 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$19(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchPayParams((ResponseBaseBean) value);
    }

    /**
     * Pays the reservation bill; the base onNext is called before checking the result code.
     */
    public void dispatchPayParams(ResponseBaseBean retValue) {
        super.onNext(retValue);
        if (200 != retValue.getResult()) {
            activity.showErrorDialog(retValue.getError(), false);
            return;
        }

        // A 200 response with null info is treated as a pre-signing failure rather than passed on.
        if (retValue.getInfo() == null) {
            activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
            return;
        }
        String payParams = retValue.getInfo();

        // Alipay is checked first, so it wins if both boxes are checked; neither checked does
        // nothing.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.reserveBillCode);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.reserveBillCode);
            // Request code 11 is shared by every WeChat launch in this activity.
            activity.startActivityForResult(intent, 11);
        }
    }
}
