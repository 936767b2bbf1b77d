package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (billing, which is not rebuilt; the real one hands the order to
 * the Alipay app or its web cashier). Every payment answers "cancelled by the user" (status 6001);
 * only a test's own call to setAnswerPaid(true) makes it answer paid (9000).
 */
public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the payments that follow answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Alipay's result string, "resultStatus={...};memo={...};result={...}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={支付成功};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
