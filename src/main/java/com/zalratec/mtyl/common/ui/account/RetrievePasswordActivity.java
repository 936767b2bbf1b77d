/*
 * Drives a password-recovery screen with two modes: phone mode (name, ID card, SMS or voice code)
 * and security-question mode (name, three answers), toggled by a single text link. Entry comes
 * through either static starter, which sets the extras that requestRuntimePermissions turns into
 * the account and the retrieveSecurityPassword flag. commit copies every input into the string
 * fields, validates them for the current mode and calls one of three request methods. Each request
 * method posts a request bean through ApiClient and hides the loading indicator that commit
 * showed. On success a toast is shown and the screen closes; on failure the server error is shown.
 */
package com.zalratec.mtyl.common.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.PetrievePasswordAsQuestionInfoBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.RetrievePasswordAsPhoneInfoEntity;
import com.zalratec.mtyl.common.bean.RetrieveSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 密码找回界面
 */

public class RetrievePasswordActivity extends BaseActivity {
    private LinearLayout         backButton;
    private EditText             nameInput;
    private EditText             idCardInput;
    private TextView             question1Text;
    private EditText             answer1Input;
    private EditText             answer2Input;
    EditText                     verificationCodeInput;
    private EditText             answer3Input;
    private EditText             newPasswordInput;
    private EditText             confirmPasswordInput;
    private LinearLayout         questionLayout;
    private LinearLayout         phoneLayout;
    private TextView             switchModeText;
    private TextView             explainText;
    private TextView             voiceCodeText;
    /**
     * Trimmed copies of the inputs, refreshed by readInputs at the start of every commit and read
     * by the request methods when they build their beans.
     */
    private String               name;
    private String               idCard;
    private String               answer1;
    private String               answer2;
    private String               answer3;
    private String               newPassword;
    private String               confirmPassword;
    /**
     * Account sent with code requests and with every recovery request: taken from EXTRA_ACCOUNT,
     * or replaced by the session login account when retrieving the security password.
     */
    private String               account;
    private TextView             question2Text;
    private TextView             question3Text;
    private TextView             phoneNumberText;
    private TextView             getCodeText;
    private String               verificationCode;
    /**
     * Starts true, so phone mode is the initial mode; only the switch link flips it, and commit
     * reads it to choose which fields to validate.
     */
    private boolean              isPhoneRetrieval = true;
    /**
     * Set once from the intent; it selects the template constant for code requests, the request
     * sent from phone mode, and where the back action goes.
     */
    private boolean              retrieveSecurityPassword;

    /**
     * Intent extra keys; each static starter sets only one of them, so the other falls back to its
     * default (false or null).
     */
    public static final String RETRIEVE_SECURITY_PASSWORD = "retrieve_security_password";
    public static final String EXTRA_ACCOUNT              = "extra_account";

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (LinearLayout) findViewById(R.id.ll_back_button);
        titleText.setText(getString(R.string.find_password));

        nameInput = (EditText) findViewById(R.id.etRegisterName);
        idCardInput = (EditText) findViewById(R.id.etIDCard);
        question1Text = (TextView) findViewById(R.id.tvQuestion1);
        answer1Input = (EditText) findViewById(R.id.etAnswer1);
        question2Text = (TextView) findViewById(R.id.tvQuestion2);
        answer2Input = (EditText) findViewById(R.id.etAnswer2);
        question3Text = (TextView) findViewById(R.id.tvQuestion3);
        answer3Input = (EditText) findViewById(R.id.etAnswer3);

        phoneNumberText = (TextView) findViewById(R.id.tvPhoneNumber);
        getCodeText = (TextView) findViewById(R.id.tvGetVerificationCode);
        verificationCodeInput = (EditText) findViewById(R.id.etVerificationCode);

        newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etNewPassword2);
        questionLayout = (LinearLayout) findViewById(R.id.allQuestion);
        phoneLayout = (LinearLayout) findViewById(R.id.allPhone);
        switchModeText = (TextView) findViewById(R.id.tvFindPasswordAsQuestion);
        explainText = (TextView) findViewById(R.id.tvTopExplain);

        voiceCodeText = (TextView) findViewById(R.id.tvVoiceCode_retrievePasswordActivity);
        // Index 13 falls just after the space, so the color and underline cover only the trailing
        // five characters of this 18-character text, the part that reads as a link.
        SpannableString voiceCodeSpan = new SpannableString("没有收到短信验证码？试试 语音验证码");
        voiceCodeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#D7783F")), 13,
                voiceCodeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceCodeSpan.setSpan(new UnderlineSpan(), 13, voiceCodeSpan.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        voiceCodeText.setText(voiceCodeSpan);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);
        initViews();

    }

    @Override
    protected void requestRuntimePermissions() {
        // Must run after initData, because it writes to phoneNumberText, which initViews looks up.
        // The displayed number starts as the passed account.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        phoneNumberText.setText(account);
        retrieveSecurityPassword = getIntent().getBooleanExtra(RETRIEVE_SECURITY_PASSWORD, false);
        if (retrieveSecurityPassword) {
            // In security-password mode the intent carries no account, so both the account and the
            // displayed phone number come from the logged-in session.
            account = UserSession.getInstance().getLoginAccount();
            phoneNumberText.setText(UserSession.getInstance().getPhone());
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode("sms");
            }
        });

        voiceCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode("voice");
            }
        });

        switchModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link always names the mode you would switch to, so in phone mode it offers
                // question mode. Each branch swaps the explanation text and which layout is
                // visible before the flag flips.
                if (isPhoneRetrieval) {
                    switchModeText.setText(getString(R.string.find_password_phone));
                    explainText.setText(getString(R.string.explain_question));
                    phoneLayout.setVisibility(View.GONE);
                    questionLayout.setVisibility(View.VISIBLE);
                } else {
                    switchModeText.setText(getString(R.string.find_password_question));
                    explainText.setText(getString(R.string.explain_phone));
                    phoneLayout.setVisibility(View.VISIBLE);
                    questionLayout.setVisibility(View.GONE);
                }
                isPhoneRetrieval = !isPhoneRetrieval;
            }
        });
    }

    /**
     * 发送验证码
     *
     */
    private void sendVerificationCode(String verificationType) {
        // Only the template constant passed to AppHelper differs between security-password and
        // login-password recovery; verificationType is "sms" or "voice", as chosen by the two
        // click listeners.
        AppHelper.startVerificationCountdown(account, getCodeText, context,
                retrieveSecurityPassword ? "176539240" : "175990043", verificationType, voiceCodeText);
    }

    @Override
    public void onBackPressed() {
        // Security-password recovery returns to the screen that opened it; login-password recovery
        // passes an Intent for LoginActivity to the base class's onBackPressed overload.
        if (retrieveSecurityPassword) {
            super.onBackPressed();
        } else {
            onBackPressed(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 找回安全密码
     */
    private void retrieveBySecurityPassword() {
        // Sends the same five values as phone recovery, but to the security-password endpoint; it
        // is reached only from phone mode with retrieveSecurityPassword set.
        RetrieveSecurityPasswordInfoBean infoBean = new RetrieveSecurityPasswordInfoBean(account,
                idCard, name, newPassword, verificationCode);
        ApiClient.getInstance().getApiService().retrieveSecurityPassword(infoBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object responseBaseBean) {
                        ResponseBaseBean baseBean = (ResponseBaseBean) responseBaseBean;
                        handleResult(baseBean);
                    }

                    public void handleResult(ResponseBaseBean baseBean) {
                        dismissLoading();
                        if (200 == baseBean.getResult()) {
                            DisplayUtils.showCenteredShortToast(context, R.string.update_success);
                            // Because retrieveSecurityPassword is true on this path, onBackPressed
                            // simply finishes back to the caller.
                            onBackPressed();
                        } else {
                            DisplayUtils.showCenteredShortToast(context, baseBean.getError());
                        }
                    }
                });
    }

    /**
     * 根据手机找回密码
     */
    private void retrieveByPhone() {
        RetrievePasswordAsPhoneInfoEntity infoBean = new RetrievePasswordAsPhoneInfoEntity(
                account, idCard, name, newPassword, verificationCode);
        // Login-password recovery by phone. The response is cast to ResponseDataBaseBean here,
        // unlike the two other requests.
        ApiClient.getInstance().getApiService().retrievePasswordByPhone(infoBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object responseDataBaseBean) {
                        ResponseDataBaseBean dataBaseBean = (ResponseDataBaseBean) responseDataBaseBean;
                        handleResult(dataBaseBean);
                    }

                    public void handleResult(ResponseDataBaseBean dataBaseBean) {
                        dismissLoading();
                        if (200 == dataBaseBean.getResult()) {
                            DisplayUtils.showCenteredShortToast(context, R.string.update_success);
                            onBackPressed(new Intent(context, LoginActivity.class));
                        } else {
                            // The code is cleared so the user has to enter a new code before
                            // resubmitting, and the error appears in a dialog rather than a toast.
                            verificationCodeInput.setText("");
                            showErrorDialog(dataBaseBean.getError(), false);
                        }

                    }
                });
        }

    /**
     * 根据密保问题设置密码
     */
    private void retrieveByQuestions() {
        // The ID card and verification code are not sent here; only the name, the new password and
        // the three answers identify the user.
        PetrievePasswordAsQuestionInfoBean infoBean = new PetrievePasswordAsQuestionInfoBean(
                account, name, newPassword, answer1, answer2, answer3);
        ApiClient.getInstance().getApiService().retrievePasswordByQuestion(infoBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object responseBaseBean) {
                        ResponseBaseBean baseBean = (ResponseBaseBean) responseBaseBean;
                        handleResult(baseBean);
                    }

                    public void handleResult(ResponseBaseBean baseBean) {
                        dismissLoading();
                        if (200 == baseBean.getResult()) {
                            DisplayUtils.showCenteredShortToast(context, R.string.update_success);
                            onBackPressed(new Intent(context, LoginActivity.class));
                        } else {
                            DisplayUtils.showCenteredShortToast(context, baseBean.getError());
                        }
                    }
                });
    }

    /**
     * 完成
     */
    public void commit(View view) {
        // Inputs are read fresh on every tap, so the hidden mode's fields are read too but are
        // ignored by the checks below.
        readInputs();
        if (isPhoneRetrieval) {
            // Checks run in a fixed order and stop at the first failure, so only one message is
            // shown: empty fields first, then the ID card format, then password strength, then
            // whether the two passwords match.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)
                    || TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(newPassword)
                    || TextUtils.isEmpty(confirmPassword)) {
                DisplayUtils.showCenteredShortToast(context, getString(R.string.no_information));
                return;
            }
            if (!ValidateUtils.isValidIdCard(idCard)) {
                DisplayUtils.showCenteredShortToast(context, getString(R.string.idcard_disable));
                return;
            }
            if (!ValidateUtils.isValidPassword(newPassword)) {
                DisplayUtils.showLongToastQuietly(context,
                        getResources().getString(R.string.password_no1));
                return;
            }
            // Both values were trimmed, so "abc123 " and "abc123" count as the same password.
            if (!newPassword.equals(confirmPassword)) {
                DisplayUtils.showToast(this,
                        getResources().getString(R.string.password_different));
                return;
            }
            showLoading();
            // showLoading here is paired with the dismissLoading call in each request's result
            // handler.
            if (retrieveSecurityPassword) {
                retrieveBySecurityPassword();
            } else {
                retrieveByPhone();
            }
        } else {
            // Question mode skips the ID card check and needs all three answers in place of the
            // code; the password rules are the same as in phone mode.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(answer1)
                    || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3)
                    || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                DisplayUtils.showCenteredShortToast(context, getString(R.string.no_information));
                return;
            }
            if (!ValidateUtils.isValidPassword(newPassword)) {
                DisplayUtils.showLongToastQuietly(context,
                        getResources().getString(R.string.password_no1));
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                DisplayUtils.showToast(this,
                        getResources().getString(R.string.password_different));
                return;
            }
            showLoading();
            retrieveByQuestions();
        }
    }

    private void readInputs() {
        name = nameInput.getText().toString().trim();
        idCard = idCardInput.getText().toString().trim();
        answer1 = answer1Input.getText().toString().trim();
        answer2 = answer2Input.getText().toString().trim();
        answer3 = answer3Input.getText().toString().trim();
        verificationCode = verificationCodeInput.getText().toString().trim();
        newPassword = newPasswordInput.getText().toString().trim();
        confirmPassword = confirmPasswordInput.getText().toString().trim();
    }

    /**
     * 启动此Activity的便捷方法
     *
     * @param source 来源Activity
     */
    public static void startAcrivityForRetrieve(Context source) {
        // Starter for security-password recovery: no account is passed, because
        // requestRuntimePermissions reads it from UserSession.
        Intent intent = new Intent(source, RetrievePasswordActivity.class);
        intent.putExtra(RETRIEVE_SECURITY_PASSWORD, true);
        source.startActivity(intent);
    }

    /**
     * 启动此Activity的便捷方法
     *
     * @param source 来源Activity
     */
    public static void startAcrivityForRetrieve(Context source, String account) {
        // Starter for login-password recovery: the account is sent on requests and is also shown
        // as the phone number.
        Intent intent = new Intent(source, RetrievePasswordActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        source.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
