package com.zalratec.mtyl.patient.pager.my.charges;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.patient.bean.ReservationOrderCommitSuccessBean;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;

class PaymentActivity$27 extends BaseActivity.TokenObserver {
    final PaymentActivity activity;

    PaymentActivity$27(PaymentActivity paymentActivity) {
        paymentActivity.super();
        activity = paymentActivity;
    }

    @Override
    public void onNext(Object value) {
        dispatchReservationOrder((ReservationOrderCommitSuccessBean) value);
    }

    public void dispatchReservationOrder(ReservationOrderCommitSuccessBean retValue) {
        super.onNext(retValue);
        if (200 == retValue.getResult()) {
            // 保存挂号的订单号
            activity.registrationBillCode = retValue.getInfo().getBill_code();
            // The fee is compared as the exact text "0.00"; "0" or "0.0" would still go to online
            // payment.
            if (!activity.reservationInfo.getFee().equals("0.00") && !activity.hospitalPayCheck.isChecked()) {
                // 在微信或支付宝支付
                if (activity.aliPayCheck.isChecked()) {
                    // 支付宝支付
                    PaymentManager.getInstance(activity.context).pay2(retValue.getInfo().getPay_params(), retValue.getInfo().getBill_code());
                } else if (activity.wechatPayCheck.isChecked()) {
                    // 微信支付
                    Intent intent = new Intent(activity.context, WXPayEntryActivity.class);
                    intent.putExtra("pay_params", retValue.getInfo().getPay_params());
                    intent.putExtra("bill_code", retValue.getInfo().getBill_code());
                    // Request code 11 routes the WeChat result to the same handler as other
                    // payments.
                    activity.startActivityForResult(intent, 11);
                }
            } else {
                // 金额为0.00或选择到医院支付时，不在线支付，直接进入后续页面
                activity.navigateToRegistrationSuccess();
            }

        } else {
            // On failure registrationBillCode keeps its previous value.
            activity.showErrorDialog(retValue.getError(), false);
        }
    }
}
