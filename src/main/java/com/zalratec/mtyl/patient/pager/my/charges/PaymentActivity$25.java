package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$25 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$25(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchConsultOrder((ConsultOrderCommitSuccessBean) value);
    }

    /**
     * Creates the consultation order and pays it with the pay parameters and bill code in the same
     * response.
     */
    public void dispatchConsultOrder(ConsultOrderCommitSuccessBean retValue) {
        super.onNext(retValue);
        // Stored before the result check, so even a failed commit replaces the previous value.
        activity.consultOrderCommit = retValue;
        if (200 == retValue.getResult()) {
            // 判断选择了哪种支付
            if (activity.aliPayCheck.isChecked()) {
                // Unlike the pay-parameter observers, info is not null-checked here; null info on
                // 200 throws.
                PaymentManager.getInstance(activity.context).pay2(retValue.getInfo().getPay_params(), retValue.getInfo().getBill_code());
            } else if (activity.wechatPayCheck.isChecked()) {
                Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
                intent.putExtra("pay_params", retValue.getInfo().getPay_params());
                intent.putExtra("bill_code", retValue.getInfo().getBill_code());
                // Request code 11 returns the WeChat outcome to the activity.
                activity.startActivityForResult(intent, 11);

            }
        } else {
            activity.showErrorDialog(retValue.getError(), false);
        }
    }
}
