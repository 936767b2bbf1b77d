/*
 * Asks the API to send a verification code to a phone number, along with the current user's uid, a
 * mark and a channel type. The request runs on the IO scheduler, and the outcome is shown as a
 * toast on the main thread. Nothing is returned and the Disposable is not kept, so callers cannot
 * cancel the request or wait for it.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;

import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SmsSender {

    /**
     * A shortcut for sendCodeWithType with type "sms".
     */
    public static void sendSmsCode(final String phoneNo, Context context, String mark) {
        sendCodeWithType(phoneNo, context, mark, "sms");
    }

    public static void sendCodeWithType(final String phoneNo, Context context, String mark, String type) {
        ApiClient.getInstance()
            .getApiService()
            .sendVerifyCode(UserSession.getInstance().getUid(), phoneNo, mark, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseDataBaseBean<String>>() {
                // The Disposable is discarded, so the request runs to completion and keeps context
                // referenced until then.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseDataBaseBean<String> responseBaseBean) {
                    // A result of 200 counts as success and shows the response's info text. Any
                    // other code shows its error text.
                    if (responseBaseBean.getResult() == 200) {
                        //短信发送成功

                        DisplayUtils.showLastToast(context, responseBaseBean.getInfo());
                    } else {
                        DisplayUtils.showLastToast(context, responseBaseBean.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network and parsing failures are turned into a user-facing message by
                    // AppHelper.
                    DisplayUtils.showLastToast(context, AppHelper.getNetworkErrorMessage(context, e));

                }

                @Override
                public void onComplete() {

                }
            });

    }
}
