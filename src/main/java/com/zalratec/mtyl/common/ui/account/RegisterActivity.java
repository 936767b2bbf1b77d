/*
 * Collects registration details, checks them in a fixed order, and submits them to the server,
 * returning RESULT_OK to the caller on success. initData inflates the layout and binds every
 * widget, requestRuntimePermissions may pre-fill and lock the invite code from the static
 * LoginActivity.inv_code, and initListener wires the buttons and two text watchers. The watchers
 * ask the server whether the phone number or ID card is still free once the field reaches its full
 * length. register validates the form and hands off to registerAccount, whose callback saves the
 * phone number and password in UserSession and clears the shared invite code. Failed registrations
 * are also posted to the feedback endpoint through reportError.
 */
package com.zalratec.mtyl.common.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.FeedbackInfoEntity;
import com.zalratec.mtyl.common.bean.RegisterBean;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private static final int REQUEST_CODE = 1;

    private LinearLayout backButton;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private TextView getCodeView;
    private TextView voiceCodeView;
    private EditText verificationCodeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText inviteCodeEdit;
    private RelativeLayout safetyLayout;
    private CheckBox protocolCheckBox;
    private RelativeLayout consentLayout;
    private TextView consentText;
    private TextView ysText;
    private TextView safetyText;

    /**
     * Filled from the inputs in register and read later by registerAccount when it builds the
     * request body.
     */
    private String name;
    private String idCard;
    /**
     * Kept as fields because the asynchronous register callback reads them after register has
     * returned: phoneNumber becomes the saved login account and confirmPassword the saved
     * password.
     */
    String phoneNumber;
    String confirmPassword;


    /**
     * Binds every widget field and sets the title; all later methods read these fields, so this
     * must run before listeners are attached or the invite code is filled.
     */
    private void initViews() {
        TextView title = findViewById(R.id.title_text);
        backButton =  findViewById(R.id.back_button);
        title.setText("注册");
        nameEdit = findViewById(R.id.etRegisterName);
        idCardEdit = findViewById(R.id.etIDCard);
        phoneEdit = findViewById(R.id.etPhoneNumber);
        getCodeView = findViewById(R.id.tvGetVerificationCode);
        voiceCodeView = findViewById(R.id.tvVoiceCode_registerActivity);
        // The span start 13 is the index of the first character of the trailing five-character
        // voice-code phrase in this 18-character string, so only that phrase is coloured and
        // underlined.
        SpannableString ss = new SpannableString("没有收到短信验证码？试试 语音验证码");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D7783F")),13,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 13, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        voiceCodeView.setText(ss);
        verificationCodeEdit = findViewById(R.id.etVerificationCode);
        passwordEdit = findViewById(R.id.etSetPassword);
        confirmPasswordEdit = findViewById(R.id.etSetPassword2);
        inviteCodeEdit = findViewById(R.id.etInvCode);
        safetyLayout = findViewById(R.id.arlSafety);
        protocolCheckBox = findViewById(R.id.cbProtocol);
        consentText = findViewById(R.id.tvConsent);
        ysText = findViewById(R.id.tvYS_register);
        safetyText = findViewById(R.id.tvSafety);
        consentLayout = findViewById(R.id.arlConsent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because findViewById finds nothing until
        // setContentView has run.
        setContentView(R.layout.activity_register);
        initViews();
    }


    @Override
    protected void requestRuntimePermissions() {
        // LoginActivity.inv_code is static and shared across screens; when non-empty it pre-fills
        // the invite field and disables editing. It reads inviteCodeEdit, so initViews must
        // already have run.
        if(!TextUtils.isEmpty(LoginActivity.inv_code)){
            inviteCodeEdit.setText(LoginActivity.inv_code);
            inviteCodeEdit.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both code buttons share sendCode and differ only in the channel string passed on, sms or
        // voice.
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode("sms");
            }
        });
        voiceCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode("voice");
            }
        });
        consentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement and manual texts each open their page in the in-app web screen.
                H5Activity.startActivity(context, "https://www.app-host.example/html/user-agreement.html", 0);
            }
        });
        ysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.startActivity(context, "https://www.app-host.example/html/user-manual-user.html", 0);
            }
        });
        // These watchers send server checks as the user types; each fires only when its field
        // reaches an exact length.
        idCardEdit.addTextChangedListener(new IdCardWatcher());
        phoneEdit.addTextChangedListener(new PhoneWatcher());
        consentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the consent row toggles the checkbox, which register
                // requires to be ticked before submitting.
                protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
            }
        });
    }

    /**
     * Asks the server whether an 18-character ID card can still be registered and reports the
     * outcome in a toast; called from IdCardWatcher. The loading indicator shown here is dismissed
     * in the result handler.
     */
    private void checkIdCard(String idcard){
        showLoading();
        ApiClient.getInstance().getApiService().checkIdCardAvailable(idcard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<RegisterInfoAvailableBean>() {
                    @Override
                    public void onNext(RegisterInfoAvailableBean registerInfoAvailableBean) {
                        handleIdCardResult(registerInfoAvailableBean);
                    }

                    private void handleIdCardResult(RegisterInfoAvailableBean registerInfoAvailableBean) {
                        dismissLoading();
                        // A result of 200 means the request itself succeeded, and only then is the
                        // availability flag read; any other result shows the server's error text.
                        if (200 == registerInfoAvailableBean.getResult()) {
                            if(registerInfoAvailableBean.isAvailable()){
                                // Local format validation runs only after the server reports the
                                // number as available, so a malformed number the server calls
                                // available gets the disabled message instead of the available
                                // one.
                                if(!ValidateUtils.isValidIdCard(idcard)){
                                    DisplayUtils.showCenteredShortToast(context, R.string.idcard_disable);
                                    return ;
                                }
                                DisplayUtils.showCenteredShortToast(context, getString(R.string.idcard_available));
                            }else{
                                DisplayUtils.showCenteredShortToast(context, getString(R.string.idcard_no_available));
                            }
                        } else {
                            DisplayUtils.showLastToast(context, registerInfoAvailableBean.getError());
                        }
                    }
                });
    }
    /**
     * 检查手机号
     */
    private void checkPhoneNumber(String phone) {
        // Same flow as checkIdCard: the loading indicator is shown, then a toast says available or
        // already registered, or shows the server error when the result is not 200.
        showLoading();
        ApiClient.getInstance().getApiService().checkPhoneAvailable(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<RegisterInfoAvailableBean>() {
                    @Override
                    public void onNext(RegisterInfoAvailableBean registerInfoAvailableBean) {
                        handlePhoneResult(registerInfoAvailableBean);
                    }

                    private void handlePhoneResult(RegisterInfoAvailableBean registerInfoAvailableBean) {
                        dismissLoading();
                        if (200 == registerInfoAvailableBean.getResult()) {
                            if (registerInfoAvailableBean.isAvailable()) {
                                DisplayUtils.showCenteredShortToast(context, R.string.mobile_phone_number_available);
                            } else {
                                DisplayUtils.showCenteredShortToast(context, R.string.mobile_phone_number_registered);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, registerInfoAvailableBean.getError());
                        }
                    }
                });
    }
    private void sendCode(String type) {
        phoneNumber = phoneEdit.getText().toString().trim();
        // Reads the trimmed phone number at tap time and leaves the countdown on getCodeView and
        // the request for the chosen channel to AppHelper.
        AppHelper.startVerificationCountdown(phoneNumber, getCodeView, context, "175990044", type,voiceCodeView);

    }
    /**
     * Submits the form and has the View-parameter signature of a click handler. Checks stop at the
     * first failure with a toast, in this order: network, empty phone, either password empty,
     * password rule, passwords equal, agreement ticked. Name and ID card are only captured here,
     * for registerAccount.
     */
    public void register(View view) {
        idCard = idCardEdit.getText().toString().trim();
        name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.net_no_available));
            return;
        }
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            DisplayUtils.showCenteredShortToast(this, "手机号码不能为空");
            return;
        }

        //两次密码有一个为空
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_no));
            return;
        }
        if(!ValidateUtils.isValidPassword(password)){
            DisplayUtils.showLongToastQuietly(context, R.string.password_no1);
            return ;
        }
        // Because this equality holds before submission, confirmPassword equals the password
        // wherever registerAccount and its callback use it.
        if (!password.equals(confirmPassword)) {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_different));
            return;
        }
        if(!protocolCheckBox.isChecked()){
            DisplayUtils.showCenteredShortToast(this, getString(R.string.please_consent_protocol));
            return ;
        }

        // The verification code is read only at this point, trimmed, and passed straight to
        // registerAccount.
        registerAccount(verificationCodeEdit.getText().toString().trim());
    }

    private void registerAccount(String code) {
        showLoading();
        // confirmPassword is sent as the password, and name fills two constructor slots.
        RegisterBean registerBean = new RegisterBean(idCard, name, name, confirmPassword, phoneNumber, 0, code);
        // The invite code is set apart from the constructor and takes whatever the field holds,
        // whether pre-filled or typed.
        registerBean.setInvitation_code(inviteCodeEdit.getText().toString().trim());
        ApiClient.getInstance().getApiService().register(registerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean>() {
                    @Override
                    public void onNext(ResponseDataBaseBean registerBean) {
                        handleRegisterResult(registerBean);
                    }

                    private void handleRegisterResult(ResponseDataBaseBean registerBean) {
                        dismissLoading();
                        if (200 == registerBean.getResult()) {
                            // On success the phone number and password are stored in the session.
                            // The shared invite code is cleared, so a later visit to this screen
                            // leaves the invite field empty and editable.
                            UserSession.getInstance().setLoginAccount(phoneNumber);
                            UserSession.getInstance().setPassword(confirmPassword);
                            DisplayUtils.showCenteredShortToast(context, getString(R.string.register_success));
                            LoginActivity.inv_code = "";
                            finishWithResult();
                        } else {
                            // The failure is sent to the feedback endpoint as error and info
                            // joined by an underscore, for example error X and info Y give X_Y.
                            // The user then sees the server error, or the generic failure text
                            // when that error is empty.
                            reportError(registerBean.getError() + "_"+ registerBean.getInfo());
                            DisplayUtils.showCenteredShortToast(context, TextUtils.isEmpty(registerBean.getError()) ? getString(R.string.register_fail) : registerBean.getError());
                        }
                    }

                    // onError reports the failure, dismisses the loading indicator and shows
                    // the generic registration failure message.
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        DisplayUtils.showCenteredShortToast(context, getString(R.string.register_fail));
                        reportError(e.getMessage());
                    }
                });
    }


    /**
     * Posts a feedback entry with a registration-problem category and the current session uid. The
     * observer ignores every callback, so its result and any failure are dropped and the user sees
     * nothing from it.
     */
    final void reportError(String error) {
        ApiClient.getInstance().getApiService().submitFeedback(new FeedbackInfoEntity(
                "",error,"注册问题", UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBaseBean>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBaseBean responseBaseBean) {
                        handleFeedbackResult(responseBaseBean);
                    }

                    private void handleFeedbackResult(ResponseBaseBean responseBaseBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    final void finishWithResult() {
        // Returns RESULT_OK with the same intent this screen was started with, so the caller can
        // tell the registration succeeded.
        setResult(RESULT_OK, getIntent());
        finish();
        // Called after finish so the right-in, left-out slide replaces the default exit
        // transition.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        Logger.e("startLoginActivity()");
    }


    @Override
    public void onBackPressed() {
        // The default back behaviour finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        super.onBackPressed();
        Logger.e("startLoginActivity()");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends a server availability check whenever an edit leaves the trimmed phone field at exactly
     * 11 characters.
     */
    private class PhoneWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, so the trimmed whole value is tested. The check runs
            // on every change that ends at 11 characters: typing the eleventh digit fires once,
            // deleting one and retyping fires again, and a twelfth character stops it.
            String phone = phoneEdit.getText().toString().trim();
            if(phone.length() == 11){
                if(ValidateUtils.isValidPhone(phone)){
                    checkPhoneNumber(phone);
                }else{
                    // An 11-character value that fails the phone format rule gets an error toast
                    // and no request.
                    DisplayUtils.showCenteredShortToast(context, R.string.phone_number_error);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Like PhoneWatcher but with an 18-character trigger and no local format check before the
     * request; checkIdCard validates the format only after the server answers.
     */
    private class IdCardWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String idcard = idCardEdit.getText().toString().trim();
            if(idcard.length() == 18){
                    checkIdCard(idcard);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
