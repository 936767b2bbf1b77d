package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoBean;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

/**
 * Observer for an in-hospital payment order. Its response uses InHospitalPaymentInfoBean, and the
 * bill code goes into extraCode.
 */
class PaymentActivity$8 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$8(PaymentActivity paymentActivity) {
        paymentActivity.super();
        this.activity = paymentActivity;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
    public void onNext(Object obj) {
        handlePayResult((ResponseDataBaseBean<InHospitalPaymentInfoBean>) obj);
    }

    public void handlePayResult(ResponseDataBaseBean<InHospitalPaymentInfoBean> responseDataBaseBean) {
        // The base handler runs first, even when the result is an error.
        super.onNext(responseDataBaseBean);
        if (200 != responseDataBaseBean.getResult()) {
            this.activity.showErrorDialog(responseDataBaseBean.getError(), false);
            return;
        }
        InHospitalPaymentInfoBean info = responseDataBaseBean.getInfo();
        String pay_params = info.getPay_params();
        // This path keeps its own field, extraCode, separate from the other pay observers.
        this.activity.extraCode = info.getBill_code();
        // Alipay wins if both boxes are checked. If neither is checked, the order is created but
        // no payment starts.
        if (this.activity.aliPayCheck.isChecked()) {
            PaymentManager.getInstance(this.activity.context).pay(pay_params, this.activity.extraCode);
        } else if (this.activity.wechatPayCheck.isChecked()) {
            Intent intent = new Intent(this.activity.context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", pay_params);
            intent.putExtra("bill_code", this.activity.extraCode);
            // Request code 11 identifies the WeChat pay result in onActivityResult.
            this.activity.startActivityForResult(intent, 11);
        }
    }
}
