/*
 * Verifies the user's name and phone number with an SMS or voice code before a report can be
 * viewed for the hospital id passed in the launching intent. initData inflates the layout and
 * binds the widgets, requestRuntimePermissions captures the hospital id, and initListener wires
 * the back and code buttons. register checks the form and calls submitVerify, which sends the
 * hospital id, session uid, name, phone and code in one request. On a 200 result the screen
 * returns RESULT_OK and closes; otherwise it stays open and shows the error.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 查看报告
 */
public class ReportVertifyActivity extends BaseActivity {

    private LinearLayout backButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView getCodeView;
    private TextView voiceCodeView;
    private EditText verificationCodeEdit;

    /**
     * Set by register and read by submitVerify's request once validation has passed.
     */
    private String phoneNumber;
    private String name;
    /**
     * Read from the launching intent's hospital_id extra; null when the extra is absent, and sent
     * on as it is.
     */
    private String hospitalId;


    private void initViews() {
        TextView title = findViewById(R.id.title_text);
        backButton =  findViewById(R.id.back_button);
        title.setText("查看报告");
        nameEdit = findViewById(R.id.etRegisterName);
        phoneEdit = findViewById(R.id.etPhoneNumber);
        getCodeView = findViewById(R.id.tvGetVerificationCode);
        voiceCodeView = findViewById(R.id.tvVoiceCode_registerActivity);
        // Same span as the registration screen: index 13 starts the final five-character
        // voice-code phrase, and only that phrase is coloured and underlined.
        SpannableString ss = new SpannableString("没有收到短信验证码？试试 语音验证码");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D7783F")),13,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 13, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        voiceCodeView.setText(ss);
        verificationCodeEdit = findViewById(R.id.etVerificationCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_vertify);
        initViews();
    }
    @Override
    protected void requestRuntimePermissions() {
        // Only captures the hospital id here; it must run before submitVerify for the id to be
        // set.
        hospitalId = getIntent().getStringExtra("hospital_id");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so the activity finishes with no result set and
                // the caller receives RESULT_CANCELED.
                onBackPressed();
            }
        });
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
    }


    /**
     * 检查手机号
     */
    private void checkPhoneNumber(String phone) {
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
                                DisplayUtils.showCenteredShortToast(context,R.string.mobile_phone_number_available);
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
        // Same helper call as the registration screen, reading the phone number at tap time.
        AppHelper.startVerificationCountdown(phoneNumber, getCodeView, context, "175990044", type,voiceCodeView);

    }
    /**
     * Validation stops at the first failure with a toast, in this order: network, name must pass
     * AppHelper.isMeaningfulText, phone not empty, verification code not empty. Only then is the
     * request sent.
     */
    public void register(View view) {
        name = nameEdit.getText().toString().trim();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.net_no_available));
            return;
        }
        if(!AppHelper.isMeaningfulText(name)){
            DisplayUtils.showCenteredShortToast(this, R.string.please_enter_name);
            return ;
        }
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            DisplayUtils.showCenteredShortToast(this, R.string.please_phone_number1);
            return;
        }
        String verifyCode = verificationCodeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(verifyCode)){
            DisplayUtils.showCenteredShortToast(this, R.string.verification_code2);
            return ;
        }
        // The code is passed directly, while name and phoneNumber reach submitVerify through the
        // fields set above.
        submitVerify(verifyCode);
    }
    private void submitVerify(String code) {
        showLoading();
        // All five values travel in one request, and only a result of 200 counts as success.
        ApiClient.getInstance().getApiService().verifyReport(hospitalId, UserSession.getInstance().getUid(), name, phoneNumber,
                code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean>() {
                    @Override
                    public void onNext(ResponseDataBaseBean registerBean) {
                        handleVerifyResult(registerBean);
                    }

                    private void handleVerifyResult(ResponseDataBaseBean registerBean) {
                        dismissLoading();
                        if (200 == registerBean.getResult()) {
                            DisplayUtils.showCenteredShortToast(context, "查询成功！");
                            // RESULT_OK is set without a data intent, so the caller learns only
                            // that verification passed.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            DisplayUtils.showCenteredShortToast(context, TextUtils.isEmpty(registerBean.getError()) ? getString(R.string.search_fail) : registerBean.getError());
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = phoneEdit.getText().toString().trim();
            if(phone.length() == 11){
                if(ValidateUtils.isValidPhone(phone)){
                    checkPhoneNumber(phone);
                }else{
                    DisplayUtils.showCenteredShortToast(context, R.string.phone_number_error);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
