/*
 * Finishes a phone-number login with a verification code. On setup it shows the number from the
 * "phone" extra, requests an SMS code right away and offers resend and voice-code buttons. When
 * the code view reports a full entry, the phone and code go to the login endpoint. A result of 200
 * is handled on a worker thread, which loads the user session, posts the bean on EventBus and
 * writes login data to preferences until the stored values read back equal. That thread then
 * signals the main-thread handler, which closes the loading dialog and opens the invite-code
 * screen for new users or the main screen otherwise; logins slower than two seconds are then
 * reported as feedback.
 */
package com.zalratec.mtyl.common.uverify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.FeedbackInfoEntity;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.sms.VerifyCodeView;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.patient.pager.home.InviteCodeActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InputSmsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for handler: the first only closes the loading dialog, while the second also
     * navigates away using info.
     */
    private static final int MSG_DISMISS_LOADING = 1;
    private static final int MSG_LOGIN_SUCCESS = 2;

    private VerifyCodeView codeView;
    private TextView getCodeButton;
    private TextView voiceCodeButton;
    private String phone;

    /**
     * Set when login starts and when the server reply arrives, so their difference covers the
     * request round trip but not the preference writes that follow.
     */
    private long loginStartTime;
    long loginEndTime;

    /**
     * Scratch copies of the token, account and uid read back from preferences during the save
     * check in login.
     */
    String token;
    String account;
    int uid;

    /**
     * Assigned on the login worker thread before MSG_LOGIN_SUCCESS is sent, so the handler reads
     * it only after it has been set.
     */
    LoginSuccessBean.InfoEntity info;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_LOADING:
                    //取消进度条
                    dismissLoading();
                    break;
                case MSG_LOGIN_SUCCESS:
                    //取消进度条
                    dismissLoading();
                    // isNewUser picks the destination: new accounts go to invite-code entry, and
                    // returning ones go straight to the main screen.
                    if (info.isNewUser()) {
                        //跳转到邀请码填写页面
                        startActivity(new Intent(context, InviteCodeActivity.class), true);
                    } else {
                        startActivity(new Intent(context, MainActivity.class), true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_input);
    }

    /**
     * Asks the window to keep the soft keyboard visible so the code can be typed at once.
     */
    public static void showSoftInputFromWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Reads the phone extra, wires the resend and voice buttons and immediately requests the
        // first SMS code; phone must be set here before any later code request or login uses it.
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.phone)).setText("验证码已短信发送至 " + phone);
        getCodeButton = (TextView) findViewById(R.id.tvGetVerificationCode);
        getCodeButton.setOnClickListener(this);
        voiceCodeButton = (TextView) findViewById(R.id.tvVoiceCode_registerActivity);
        voiceCodeButton.setOnClickListener(this);
        showSoftInputFromWindow((Activity) context);
        // The link text starts at index 13: the nine characters of the question, the full-width
        // question mark, two characters and a space fill indices 0 to 12, so both spans cover
        // indices 13 to 17, the last five characters.
        SpannableString sb = new SpannableString("没有收到短信验证码？试试 语音验证码");
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#D7783F")),
                13, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new UnderlineSpan(),
                13, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        voiceCodeButton.setText(sb);
        requestVerifyCode("sms");
    }

    /**
     * type is "sms" or "voice" in this class; the phone number and both buttons are handed to the
     * helper with it.
     */
    private void requestVerifyCode(String type) {
        AppHelper.startVerificationCountdown(phone, getCodeButton, context, "YOUR_APP_ID", type, voiceCodeButton);
    }

    private void login(String smsCode) {
        // Sends phone and code to the login endpoint on the io scheduler and handles the reply on
        // the main thread; each of the three outcomes closes the dialog opened here.
        showLoading("登录中...");
        loginStartTime = System.currentTimeMillis();
        final LoginInfoBean loginInfo = new LoginInfoBean();
        loginInfo.setMobile(phone);
        loginInfo.setVcode(smsCode);
        ApiClient.getInstance().getApiService()
                .loginByCode(loginInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((LoginSuccessBean) o);
                    }

                    public void handleLoginResult(final LoginSuccessBean bean) {
                        loginEndTime = System.currentTimeMillis();
                        // Only a result of 200 counts as success; any other result closes the
                        // dialog and shows the server's error text.
                        if (200 == bean.getResult()) {
                            // Session loading and preference writes run off the main thread, which
                            // is why the outcome goes back through handler.
                            new Thread() {
                                @Override
                                public void run() {
                                    info = bean.getInfo();
                                    UserSession session = UserSession.getInstance();
                                    session.loadUserInfo(info);
                                    UserSession.getInstance().setVerified(true);
                                    session.setLoginAccount(info.getLoginAccount());
                                    session.setLoginInfo(bean);
                                    //发布登录信息完成事件
                                    EventBus.getDefault().post(bean);
                                    //保存登录类型
                                    PreferenceStore.getPreferences(context).put("login_type", 1);
                                    //使用Gson将LoginBean对象Model转换为JSON字符串
                                    String json = new Gson().toJson(bean);
                                    //存到本地
                                    if (!TextUtils.isEmpty(json)) {
                                        PreferenceStore.getPreferences(MyApplication.applicationContext).put("login_bean", json);
                                    }
                                    PreferenceStore.getPreferences(context).put("token", info.getToken());

                                    // Reads the stored values back so the loop below can compare
                                    // them with the login response.
                                    token = (String) PreferenceStore.getPreferences(context).get("token", "");
                                    uid = (int) PreferenceStore.getPreferences(context).get("uid", 0);
                                    account = (String) PreferenceStore.getPreferences(context).get("account", "");
                                    String refreshToken = (String) PreferenceStore.getPreferences(context).get("refresh_token", "");
                                    String imKey = (String) PreferenceStore.getPreferences(context).get("im_key", "");

                                    // Repeats the writes and reads until all five stored values
                                    // match the response; a null refresh token or IM key is
                                    // compared as an empty string, matching the read defaults.
                                    // uid, account, refresh_token and im_key are written only
                                    // inside this loop, so it runs at least once unless the stored
                                    // values already match.
                                    while (!token.equals(bean.getInfo().getToken())
                                            || uid != InputSmsActivity.this.info.getUser().getId()
                                            || !account.equals(InputSmsActivity.this.info.getLoginAccount())
                                            || !refreshToken.equals(InputSmsActivity.this.info.getRefresh_token() == null ? "" : InputSmsActivity.this.info.getRefresh_token())
                                            || !imKey.equals(InputSmsActivity.this.info.getUser().getImkey() == null ? "" : InputSmsActivity.this.info.getUser().getImkey())) {
                                        Logger.e("用户信息保存失败");
                                        PreferenceStore.getPreferences(context).put("login_type", 1);
                                        PreferenceStore.getPreferences(context).put("token", bean.getInfo().getToken());
                                        PreferenceStore.getPreferences(context).put("uid", InputSmsActivity.this.info.getUser().getId());
                                        PreferenceStore.getPreferences(context).put("account", InputSmsActivity.this.info.getLoginAccount());
                                        PreferenceStore.getPreferences(context).put("refresh_token", InputSmsActivity.this.info.getRefresh_token());
                                        PreferenceStore.getPreferences(context).put("im_key", InputSmsActivity.this.info.getUser().getImkey());

                                        token = (String) PreferenceStore.getPreferences(context).get("token", "");
                                        uid = (int) PreferenceStore.getPreferences(context).get("uid", 0);
                                        account = (String) PreferenceStore.getPreferences(context).get("account", "");
                                        refreshToken = (String) PreferenceStore.getPreferences(context).get("refresh_token", "");
                                        imKey = (String) PreferenceStore.getPreferences(context).get("im_key", "");

                                    }
                                    // Sent only after the stored values match, and the duration
                                    // report follows on this same worker thread.
                                    handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                                    //统计时长
                                    reportLoginDuration();
                                }
                            }.start();
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This callback already runs on the main thread, so the dialog is closed
                        // directly, and the handler message closes it once more afterwards.
                        dismissLoading();
                        AppHelper.showNetworkError(context, e);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                });
    }

    @Override
    protected void initListener() {
        // The back arrow behaves like the system back key.
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        codeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        // onComplete starts login with the whole entered text once the code view reports a full
        // entry; partial input does nothing.
        codeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onIncomplete() {

            }

            @Override
            public void onComplete() {
                login(codeView.getEditContent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The resend and voice buttons both restart the code request, differing only in the type
        // string.
        switch (v.getId()) {
            case R.id.tvGetVerificationCode:
                requestVerifyCode("sms");
                break;
            case R.id.tvVoiceCode_registerActivity:
                requestVerifyCode("voice");
                break;
        }
    }

    final void reportLoginDuration() {
        // Example: a start of 1000 and an end of 4500 give 3500 ms, above the 2000 ms limit, so a
        // report is sent; exactly 2000 ms or less sends nothing.
        long duration = loginEndTime - loginStartTime;
        String networkStatus = "" + NetworkUtils.getNetworkType(context);
        if (duration > 2000) {

            // The feedback text is the network type digits followed directly by the duration, so a
            // type of 1 with 3500 ms gives "13500"; the user id comes from the session loaded
            // during login.
            ApiClient.getInstance().getApiService()
                    .submitFeedback(new FeedbackInfoEntity("", networkStatus + duration, "登录时长",
                            UserSession.getInstance().getUid()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBaseBean) o);
                        }

                        public void handleResponse(ResponseBaseBean bean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
