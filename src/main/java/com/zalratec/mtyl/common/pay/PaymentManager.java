/*
 * Runs a PayTask payment on a worker thread and hands the raw result string to the main thread
 * through a Handler. A success status there starts polling the server's pay result every 500 ms,
 * until it reports pay_status 2 or cancelPolling is called. Each outcome is sent to every
 * PayCallback registered with addCallback. Usual order: getInstance with an Activity, addCallback,
 * pay2, and removeCallback when the screen goes away. One instance serves the whole app, and its
 * context follows the latest Activity.
 */
package com.zalratec.mtyl.common.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.PaySuccessResultBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PaymentManager {
    public static final String defaultPayParam = "";
    public static final String defaultOrderNo = "";
    public static final String defaultSubject = "";

    /**
     * Message.what value the pay thread uses to hand its result to the handler.
     */
    private final static int MSG_PAY_RESULT = 1; // 支付宝支付结果

    private static PaymentManager instance = null;
    private PayCallback callback;
    /**
     * Set by pay2 and read by every poll request, so a new pay2 redirects polling to the new
     * order.
     */
    private String orderNo;

    /**
     * The latest Activity passed in is kept and is later cast to Activity, so the first call must
     * pass an Activity.
     */
    public static PaymentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager(context);
                }
            }
        }
        if (context instanceof Activity) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Checked before each repeat of the poll; pay2 resets it so a new payment polls again.
     */
    private boolean pollingCancelled;
    /**
     * Latest server answer; it stays null until the first poll response, and pay2 clears it so an
     * earlier order's success cannot end polling for a new one.
     */
    private PaySuccessResultBean lastPayResult;

    /**
     * A single Toast made from the application context; each setText replaces the message in place
     * rather than stacking toasts.
     */
    private final Toast toast;

    private PaymentManager(Context context) {
        this.context = context;
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // Only the status string from the parsed result drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 这里就可以弹出对话框提示用户支付成功，并且更新支付状态
                        if (!((Activity) context).isFinishing())
                            showVerifyDialog();

                        toast.setText(R.string.please_wait);
                        toast.show();

                        // A success status from the SDK only starts confirmation; callbacks hear
                        // onSuccess only once the server reports pay_status 2.
                        startPolling();


                    } else {
                        dismissDialog();

                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toast.setText(R.string.pay_result_verify);
                            toast.show();
                            // Every registered callback is told; null entries are skipped.
                            for (int i = 0; i < callbacks.size(); i++) {
                                if(callbacks.get(i) != null)
                                    callbacks.get(i).onVerifying();
                            }


                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "6001")) {
                                // 用户取消
                                for (int i = 0; i < callbacks.size(); i++) {
                                    if(callbacks.get(i) != null)
                                        callbacks.get(i).onUserCancel();
                                }

                            } else {
                                // 其他错误
                                toast.setText(R.string.pay_failed);
                                toast.show();
                                for (int i = 0; i < callbacks.size(); i++) {
                                    if (callbacks.get(i) != null)
                                        callbacks.get(i).onFailure();
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    protected ProgressDialog progressDialog = null;

    private ArrayList<PayCallback> callbacks = new ArrayList<>();

    public Context context;

    /**
     * Sends one pay-result request. repeatWhen resubscribes after each completion for as long as
     * checkPollState returns a delayed value, and every response is stored through setPayResult.
     * Polling ends through the error path. Example: the first response has pay_status 1, so the
     * next request goes out after 500 ms; once a stored response has result 200 and pay_status 2,
     * checkPollState errors with the success text and handlePollError reports success.
     */
    private void startPolling() {
        ApiClient.getInstance().getApiService().getPayResult(String.valueOf(UserSession.getInstance().getUid()), orderNo)
//                用来实现轮询,如果checkPollState返回Observable.error，Observable将结束，不再进入repeatWhen
                .repeatWhen(observable -> observable.flatMap
                        (tick ->
                                checkPollState(tick)
                        )

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultBean -> setPayResult(payResultBean),
                        error -> handlePollError(error));
    }


    /**
     * Cancellation is checked before success, so a cancelled poll reports onPollCancelled even if
     * payment had gone through. The error messages here are the exact strings handlePollError
     * compares against.
     */
    private ObservableSource checkPollState(Object o) throws Exception {
        if (pollingCancelled)
            return Observable.error(new Throwable("轮询取消"));
        if (lastPayResult != null && lastPayResult.getResult() == 200 && lastPayResult.getInfo().getPay_status() == 2)
            return Observable.error(new Throwable("支付成功，轮询结束"));

        return Observable.just(1).delay(500, TimeUnit.MILLISECONDS);
    }


    private void setPayResult(PaySuccessResultBean payResultBean) throws Exception {
        lastPayResult = payResultBean;
    }

    /**
     * A network or parse error has a message that matches neither string, so polling starts again
     * 500 ms later, with no limit.
     */
    private void handlePollError(Throwable error) throws Exception {
        dismissDialog();
        if ("轮询取消".equals(error.getMessage())) {
            for (int i = 0; i < callbacks.size(); i++) {
                if(callbacks.get(i) != null)
                    callbacks.get(i).onPollCancelled();
            }

        } else if ("支付成功，轮询结束".equals(error.getMessage())) {
            toast.setText(R.string.pay_success);
            toast.show();

            dismissDialog();

            for (int i = 0; i < callbacks.size(); i++) {
                if(callbacks.get(i) != null)
                    callbacks.get(i).onSuccess();
            }

        } else {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> startPolling());
        }
    }

    /**
     * Only one dialog shows at a time. Touches outside it do not close it, but the back key still
     * can.
     */
    public void showVerifyDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getString(R.string.pay_result_verify));
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Resets the polling state before starting, so leftovers from an earlier order do not affect
     * this one. PayTask.pay blocks until the SDK returns, so it runs on a new thread, and the
     * stored context must be an Activity for the cast to succeed.
     */
    public void pay2(String payParam, String orderNo) {
        this.orderNo = orderNo;
        Logger.e("单号：" + orderNo);
        pollingCancelled = false;
        lastPayResult = null;

        Logger.e("支付参数：" + payParam);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payParam, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                // The result crosses back to the handler's thread, where the status is read and
                // polling may start.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect at the next repeat check; a request already in flight still completes and is
     * stored.
     */
    public void cancelPolling() {
        pollingCancelled = true;
    }

    /**
     * onSuccess comes only after the server confirms the payment. onVerifying, onUserCancel and
     * onFailure come from the SDK status, and onPollCancelled comes after cancelPolling ends a
     * poll.
     */
    public interface PayCallback {
        void onSuccess();

        void onPollCancelled();

        void onFailure();

        void onUserCancel();

        void onVerifying();
    }

    /**
     * A callback already in the list, by equals, is not added twice. Entries stay until
     * removeCallback, and the singleton keeps them across screens.
     */
    public void addCallback(PayCallback callback) {
        if(callbacks == null) {
            return;
        }
        if(!callbacks.contains(callback))
            callbacks.add(callback);
    }

    /**
     * Removes the first entry equal to the given callback; a callback that is not listed is
     * ignored.
     */
    public void removeCallback(PayCallback callback) {
        if(callbacks == null)
            return;
        if(callbacks.contains(callback))
            callbacks.remove(callback);
    }
}
