package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

/**
 * Observer for a pre-signing request. The info string itself is the pay parameter, and the bill
 * code comes from teachLiveBillCode, not from the response.
 */
class PaymentActivity$9 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$9(PaymentActivity paymentActivity) {
        paymentActivity.super();
        this.activity = paymentActivity;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
    public void onNext(Object obj) {
        handleSignResult((ResponseBaseBean) obj);
    }

    public void handleSignResult(ResponseBaseBean responseBaseBean) {
        super.onNext(responseBaseBean);
        // A non-200 result shows the server error. A 200 with null info shows a fixed pre-sign
        // error message instead.
        if (200 != responseBaseBean.getResult()) {
            this.activity.showErrorDialog(responseBaseBean.getError(), false);
        } else if (responseBaseBean.getInfo() == null) {
            this.activity.showErrorDialog("发生支付预签名错误，请联系客服", false);
        } else {
            String valueOf = responseBaseBean.getInfo();
            // Alipay wins if both boxes are checked. If neither is checked, nothing starts.
            if (this.activity.aliPayCheck.isChecked()) {
                PaymentManager.getInstance(this.activity.context).pay(valueOf, this.activity.teachLiveBillCode);
            } else if (this.activity.wechatPayCheck.isChecked()) {
                Intent intent = new Intent(this.activity.context, WXPayEntryActivity.class);
                intent.putExtra("pay_params", valueOf);
                intent.putExtra("bill_code", this.activity.teachLiveBillCode);
                // Request code 11 identifies the WeChat pay result in onActivityResult.
                this.activity.startActivityForResult(intent, 11);
            }
        }
    }
}
