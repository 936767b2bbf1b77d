package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK's WXAPIFactory (WeChat Pay is billing, which is not rebuilt;
 * the served SDK needs the WeChat app, and without it a payment is never answered). Here WeChat
 * answers each request, on the main thread, to the handler last given to handleIntent: "cancelled
 * by the user" (errCode -2), unless a test's own call to setAnswerPaid(true) makes it answer paid
 * (errCode 0).
 */
public class WXAPIFactory {
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;
    private static volatile boolean answerPaid;

    /** For tests only: whether the payments that follow answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
                handler = eventHandler;
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return req.getType();
                    }
                };
                resp.errCode = answerPaid ? ERR_OK : ERR_USER_CANCEL;
                IWXAPIEventHandler target = handler;
                if (target != null) {
                    mainHandler.post(() -> target.onResp(resp));
                }
                return true;
            }
        };
    }
}
