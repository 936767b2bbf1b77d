package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.BasePaymentResultInfoBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

/**
 * Observer for a pay-order request. It stores the bill code in extraText rather than extraInfo.
 */
class PaymentActivity$7 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$7(PaymentActivity paymentActivity) {
        paymentActivity.super();
        this.activity = paymentActivity;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
    public void onNext(Object obj) {
        handlePayResult((ResponseDataBaseBean<BasePaymentResultInfoBean>) obj);
    }

    public void handlePayResult(ResponseDataBaseBean<BasePaymentResultInfoBean> responseDataBaseBean) {
        // The base handler runs first, even when the result is an error.
        super.onNext(responseDataBaseBean);
        if (200 != responseDataBaseBean.getResult()) {
            this.activity.showErrorDialog(responseDataBaseBean.getError(), false);
            return;
        }
        BasePaymentResultInfoBean info = responseDataBaseBean.getInfo();
        String pay_params = info.getPay_params();
        // The result handling has to read extraText, not extraInfo, for orders placed through this
        // path.
        this.activity.extraText = info.getBill_code();
        // Alipay wins if both boxes are checked. If neither is checked, the order is created but
        // no payment starts.
        if (this.activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(this.activity.context).pay(pay_params, this.activity.extraText);
        } else if (this.activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(this.activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", pay_params);
            intent.putExtra("bill_code", this.activity.extraText);
            // Request code 11 identifies the WeChat pay result in onActivityResult.
            this.activity.startActivityForResult(intent, 11);
        }
    }
}
