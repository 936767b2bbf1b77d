/*
 * Signs the user in by the device's own number through UMVerifyHelper. When no token comes back,
 * it shows a choice on this page of SMS-code login, password login or registration. initData
 * builds the helper with its two token callbacks and wraps it in the auth page from
 * AuthPageBase.create. initListener configures that page and asks for a token, so it needs both
 * fields set by initData first. A token is stored in PreferenceStore and the helper's login page
 * is closed, while a failure logs the reason and swaps in the fallback layout.
 */
package com.zalratec.mtyl.common.uverify;

import android.content.Intent;
import android.os.Bundle;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.common.ui.account.RegisterActivity;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.orhanobut.logger.Logger;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

/**
 * @ClassName: OneKeyLoginActivity
 * @Description: 登录入口：本机号码一键登录（OneKeyAuthPage），不可用时提供短信验证码登录和密码登录
 */
public class OneKeyLoginActivity extends BaseActivity {
    private static final int REQUEST_CODE_PASSWORD_LOGIN = 1002;
    private static final int REQUEST_CODE_SMS_LOGIN = 1003;

    private UMVerifyHelper verifyHelper;
    private AuthPageLifecycle authPage;

    @Override
    protected void initData(Bundle savedInstanceState) {
        verifyHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                // The raw result string is saved as it is under KEY_ONE_KEY_TOKEN; nothing here
                // parses it.
                PreferenceStore.getPreferences(context).put(PreferenceStore.KEY_ONE_KEY_TOKEN, result);
                verifyHelper.quitLoginPage();
            }

            @Override
            public void onTokenFailed(String result) {
                Logger.e("一键登录不可用：" + result);
                // Replaces the activity's whole content view with the fallback layout.
                showOtherLogin();
            }
        });
        authPage = AuthPageBase.create(this, verifyHelper);
    }

    /**
     * Overridden with an empty body, so this screen asks for no runtime permissions here.
     */
    @Override
    protected void requestRuntimePermissions() {
    }

    @Override
    protected void initListener() {
        authPage.configure();
        // 5000 is the timeout argument; the outcome arrives later through the listener built in
        // initData.
        verifyHelper.getLoginToken(context, 5000);
    }

    /**
     * 一键登录不可用：在本页提供短信验证码登录、密码登录和注册
     */
    private void showOtherLogin() {
        setContentView(R.layout.custom_full_port);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        // SMS and password login are started for a result so that a successful login can close
        // this screen in onActivityResult; registration is started without one and never closes
        // it.
        findViewById(R.id.tv_switch).setOnClickListener(v ->
                startActivityForResult(new Intent(context, SmsLoginActivity.class), REQUEST_CODE_SMS_LOGIN));
        findViewById(R.id.tv_pass_login).setOnClickListener(v ->
                startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_CODE_PASSWORD_LOGIN));
        findViewById(R.id.register).setOnClickListener(v ->
                startActivity(new Intent(context, RegisterActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后关闭登录入口
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on so the auth page can react to the screen coming back.
        authPage.onResume();
    }

    @Override
    protected void onDestroy() {
        // The auth page is released before super.onDestroy, while the activity is still intact.
        authPage.release();
        super.onDestroy();
    }
}
