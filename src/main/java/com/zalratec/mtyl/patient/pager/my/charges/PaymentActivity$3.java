package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.BasePaymentResultInfoBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$3 extends BaseActivity.ResponseObserver {
    final PaymentActivity activity;

    PaymentActivity$3(PaymentActivity paymentActivity) {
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
        // 判断是否调入成功
        if (200 != result.getResult()) {
            activity.showErrorDialog(result.getError(), false);
            return;
        }

        // 读取支付参数和订单号，进行下一步操作
        String payParams = ((BasePaymentResultInfoBean) result.getInfo()).getPay_params();
        // extraLabel is overwritten with the new bill code before either payment channel reads it.
        activity.extraLabel = ((BasePaymentResultInfoBean) result.getInfo()).getBill_code();
        // Alipay is checked first; with neither option checked the bill code is stored but no
        // payment starts.
        if (activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(activity.context).pay2(payParams, activity.extraLabel);
        } else if (activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", payParams);
            intent.putExtra("bill_code", activity.extraLabel);
            // Request code 11 ties the WeChat result back to the activity's handler.
            activity.startActivityForResult(intent, 11);
        }
    }
}
