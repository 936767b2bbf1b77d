/*
 * Starts a WeChat payment from the "pay_params" and "bill_code" extras, and when WeChat reports
 * success it polls the server until the bill is confirmed paid before returning. onCreate parses
 * the "key=value&..." string into a PayReq and sends it. WeChat's answer arrives in onResp, which
 * either finishes at once with the error code or starts polling. Polling runs queryPayResult again
 * every 500 ms and stores each reply in payResult. When a reply shows result 200 and pay_status 2,
 * a sentinel error ends the stream and handlePollError finishes the activity.
 */
package com.zalratec.mtyl.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.PaySuccessResultBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * Last WeChat response, kept so finishWithResult can read its errCode after polling ends; null
     * until onResp runs.
     */
    private BaseResp resp;
    private PaySuccessResultBean payResult;//支付状态
    private ProgressDialog loadingDialog = null;//支付轮询验证弹框
    private String payParams,billCode;//微信参数，账单号
    /**
     * Replaced each time polling restarts, so onDestroy disposes the latest subscription.
     */
    private Disposable pollDisposable;//轮询订阅

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        Logger.e("前往微信支付");
        payParams = getIntent().getStringExtra("pay_params");
        billCode = getIntent().getStringExtra("bill_code");
        // Both extras are required; without them nothing is sent and no result is set, so the
        // caller gets RESULT_CANCELED with no data.
        if(TextUtils.isEmpty(payParams) || TextUtils.isEmpty(billCode)){
            finish();
        }else{
            sendPayRequest();
        }
    }

    /**
     * 支付参数转为微信支付类并发起支付
     */
    private void sendPayRequest() {
        PayReq req = new PayReq();
        String[] payparams = payParams.split("&");
        for (String itm : payparams) {
            String[] pay = itm.split("=");
            applyPayParam(pay, req);
        }
        // The appid pair must be present, because the API object and its registration both use
        // req.appId.
        api = WXAPIFactory.createWXAPI(this, req.appId);
        api.registerApp(req.appId);
        api.handleIntent(getIntent(), this);
        api.sendReq(req);
    }

    /**
     * Expects pay to be one "key=value" item split on '='. An item without '=' makes pay[1] throw,
     * and a value that contains '=' is cut at its first '='. Unknown keys are ignored.
     */
    private void applyPayParam(String[] pay, PayReq req) {
        String key = pay[0];
        String value = pay[1];
        if ("appid".equals(key)) {
            req.appId = value;
        } else if ("noncestr".equals(key)) {
            req.nonceStr = value;
        } else if ("package".equals(key)) {
            // The parsed value is not used: "package=Sign=WXPay" would split to the value "Sign",
            // while the constant keeps the full string.
            req.packageValue = "Sign=WXPay";
        } else if ("prepayid".equals(key)) {
            req.prepayId = value;
        } else if ("timestamp".equals(key)) {
            req.timeStamp = value;
        } else if ("partnerid".equals(key)) {
            req.partnerId = value;
        } else if ("sign".equals(key)) {
            req.sign = value;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Relies on api having been created by sendPayRequest during onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        if (pollDisposable != null) pollDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        this.resp = resp;
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == 5) {//微信支付结果返回
            // A zero errCode only ends the WeChat side; the activity finishes only after the
            // server confirms the bill through polling.
            if (resp.errCode == 0) {//支付成功
                startPolling();//开始轮询
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * 通知对方支付信息
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // The result is always RESULT_OK. The caller tells outcomes apart by this code, which is 0
        // after a confirmed payment.
        intent.putExtra(WxPayConstants.PAY_RESULT_CODE_KEY,resp.errCode);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    /**
     * 开始轮询验证
     */
    private void startPolling(){
        // Each time queryPayResult completes, repeatPolling decides whether to subscribe again
        // after a delay; the uid is sent as a string together with the bill code.
        pollDisposable = ApiClient.getInstance().getApiService().queryPayResult(String.valueOf(UserSession.getInstance().getUid()),billCode)
                .repeatWhen(o->repeatPolling(o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean->setPayResult(bean),e->handlePollError(e));
    }

    private ObservableSource repeatPolling(Observable o)throws Exception{
        return o.flatMap(item->checkPayStatus(item));
    }

    private ObservableSource checkPayStatus(Object o) throws Exception {
        // Reads the reply stored by setPayResult. This message must match the string
        // handlePollError compares against; otherwise a confirmed payment is handled as a failure
        // and polling restarts.
        if(payResult != null && payResult.getResult() == 200 && payResult.getInfo().getPay_status() == 2) {//支付成功
            return Observable.error(new Throwable("支付成功，轮询结束"));
        }else{
            // Emitting a value after 500 ms makes repeatWhen subscribe to queryPayResult again.
            return Observable.just(1).delay(500, TimeUnit.MILLISECONDS);
        }
    }

    private void setPayResult(PaySuccessResultBean bean) throws Exception{
        payResult = bean;
    }
    private void handlePollError(Throwable throwable)throws Exception{
        dismissLoading();
        if("支付成功，轮询结束".equals(throwable.getMessage())){
            dismissLoading();
            finishWithResult();
        }else{
            // Any other error, such as a failed request, restarts the whole polling chain after
            // 500 ms instead of ending it.
            pollDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t->startPolling());
        }
    }

    /**
     * 显示and取消加载
     */
    public void showLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()) {}
        else {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(getString(R.string.pay_result_verify));
            loadingDialog.show();
        }
    }
    public void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
