/*
 * Signs the user in with account and password and stores the resulting session. The last saved
 * account is prefilled; login checks both fields, then AesUtils encrypts the password twice under
 * two different keys, one copy for the request and one for local storage. The request runs on the
 * io scheduler and its result is handled on the main thread. A result of 200 fills UserSession,
 * writes login state, tokens, ids and the whole response to PreferenceStore, posts the response on
 * EventBus and opens MainActivity; any other result or a network error shows a toast.
 */
package com.zalratec.mtyl.common.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AesUtils;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @ClassName: LoginActivity
 * @Description: 账号密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 邀请码，注册页面读取后清空
     */
    public static String inv_code = "";

    /**
     * Found in requestRuntimePermissions rather than initData; login and the prefill both rely on
     * that having run.
     */
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void requestRuntimePermissions() {
        accountInput = findViewById(R.id.etAccount_login);
        passwordInput = findViewById(R.id.etPassword_login);
        // Prefills the account that onLoginSuccess saved under KEY_ACCOUNT, or an empty field on
        // first login.
        String account = (String) PreferenceStore.getPreferences(this).get(PreferenceStore.KEY_ACCOUNT, "");
        accountInput.setText(account);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnLogin_login).setOnClickListener(this);
        findViewById(R.id.tvForgetPassword_login).setOnClickListener(this);
        findViewById(R.id.tvRegister_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnLogin_login:
                login();
                break;
            case R.id.tvForgetPassword_login:
                // Forgotten password starts at the account input screen.
                startActivity(new Intent(context, InputAccountActivity.class));
                break;
            case R.id.tvRegister_login:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, so a password with leading or trailing spaces is sent and saved
        // without them.
        final String account = accountInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            DisplayUtils.showCenteredShortToast(context, R.string.please_phone_number1);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            DisplayUtils.showCenteredShortToast(context, getString(R.string.password_no));
            return;
        }
        // 与自动登录相同：服务器收到的密码用 KEY2 加密，本地保存的密码用 KEY1 加密
        String sentPassword;
        String savedPassword;
        // Any encryption failure only prints the stack trace and returns: no loading dialog, toast
        // or request.
        try {
            sentPassword = AesUtils.getInstance().encrypt(password, "PLACEHOLDER_KEY2");
            savedPassword = AesUtils.getInstance().encrypt(password, "PLACEHOLDER_KEY1");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Shown only after validation and encryption pass; both onNext and onError dismiss it.
        showLoading("登录中...");
        ApiClient.getInstance().getApiService()
                .login(new LoginInfoBean(account, sentPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<LoginSuccessBean>() {
                    @Override
                    public void onNext(LoginSuccessBean bean) {
                        dismissLoading();
                        // 200 is the success result; any other shows the server's error text.
                        if (200 == bean.getResult()) {
                            // The plain password goes into the session, the storage-key copy into
                            // preferences.
                            onLoginSuccess(bean, account, password, savedPassword);
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Failures before a response arrive, such as network errors, go to
                        // AppHelper's error toast.
                        AppHelper.showNetworkError(context, e);
                    }
                });
    }

    private void onLoginSuccess(LoginSuccessBean bean, String account, String password, String savedPassword) {
        LoginSuccessBean.InfoEntity info = bean.getInfo();
        UserSession session = UserSession.getInstance();
        // The session is filled before preferences are written and before the event is posted, so
        // listeners see a loaded session.
        session.setAuthorized(true);
        session.setVerified(true);
        session.loadUserInfo(info);
        session.setLoginAccount(account);
        session.setPassword(password);
        session.setLoginInfo(bean);
        PreferenceHelper preferences = PreferenceStore.getPreferences(context);
        // Records login type 2 alongside the logged-in flag.
        preferences.put(PreferenceStore.KEY_LOGIN_TYPE, 2);
        preferences.put(PreferenceStore.KEY_LOGIN_STATE, true);
        preferences.put(PreferenceStore.KEY_ACCOUNT, account);
        // Saves the copy encrypted with the storage key, not the one sent to the server.
        preferences.put(PreferenceStore.KEY_PASSWORD, savedPassword);
        // Tokens, user id and IM key come from the response info; a missing user object would
        // throw here.
        preferences.put(PreferenceStore.KEY_TOKEN, info.getToken());
        preferences.put(PreferenceStore.KEY_REFRESH_TOKEN, info.getRefresh_token());
        preferences.put(PreferenceStore.KEY_UID, info.getUser().getId());
        preferences.put(PreferenceStore.KEY_IM_KEY, info.getUser().getImkey());
        // The whole response is also kept as JSON under KEY_LOGIN_BEAN, written through the
        // application context.
        PreferenceStore.getPreferences(MyApplication.applicationContext).put(PreferenceStore.KEY_LOGIN_BEAN, new Gson().toJson(bean));
        //发布登录信息完成事件
        EventBus.getDefault().post(bean);
        // RESULT_OK tells a caller that started this screen for a result that login succeeded.
        setResult(RESULT_OK);
        startActivity(new Intent(context, MainActivity.class), true);
    }
}
