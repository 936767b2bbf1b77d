/*
 * Phone number entry screen for SMS login. It opens the keyboard on the number field, enables the
 * next button only for an 11-character number that passes validation, and hands that number to
 * InputSmsActivity. BaseActivity's hooks run the setup in steps: initData sets the layout,
 * requestRuntimePermissions finds the number field and shows the keyboard, and initListener wires
 * the rest. The field therefore has to be found before listeners are attached. Other links open
 * password login and the agreement pages.
 */
package com.zalratec.mtyl.common.uverify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import java.net.HttpURLConnection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @ClassName: SmsLoginActivity
 * @Description: 短信验证码登录首页
 */
public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneInput;
    Button nextButton;
    private View clearButton;

    /**
     * The always-visible state makes the keyboard show whenever this window takes focus.
     */
    private static final int DEFAULT_MODE = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_login);
    }

    /**
     * The field must also be focusable in touch mode, otherwise requestFocus returns false in
     * touch mode and the keyboard has no target.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        activity.getWindow().setSoftInputMode(DEFAULT_MODE);
    }

    @Override
    protected void requestRuntimePermissions() {
        // phoneInput is assigned only here, and initListener attaches the watcher to it, so this
        // hook must run first.
        phoneInput = findViewById(R.id.etPhoneNumber);
        // The cast requires context to be an Activity.
        showSoftInputFromWindow((Activity) context, phoneInput);//显示输入法
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textTitle = findViewById(R.id.tvTitleName);
        textTitle.setVisibility(View.VISIBLE);
        nextButton = findViewById(R.id.button);
        nextButton.setOnClickListener(this);
        findViewById(R.id.tvConsent).setOnClickListener(this);
        findViewById(R.id.tvYS_register).setOnClickListener(this);
        // Setting empty text fires the watcher, which disables next and hides the clear button.
        clearButton = findViewById(R.id.allAccountClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });
        phoneInput.addTextChangedListener(new PhoneTextWatcher());
        // Password login opens here without a result, unlike the launch with request code 1002
        // from the one-key page.
        TextView textView = findViewById(R.id.account_login);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Recomputes the button state on every edit: next is enabled only when the trimmed text is
     * exactly 11 characters and isValidPhone accepts it.
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = phoneInput.getText().toString().trim();
            // An 11-character number that fails validation shows the error toast again on each
            // edit that keeps it at 11 characters; 10 or 12 characters only disable the button.
            if (phone.length() == 11) {
                if (ValidateUtils.isValidPhone(phone)) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.bg_button_new);
                } else {
                    nextButton.setEnabled(false);
                    DisplayUtils.showCenteredShortToast(context, R.string.phone_number_error);
                }
            } else {
                nextButton.setEnabled(false);
            }
            // Visibility uses the untrimmed text, so a field of spaces still shows the clear
            // button while next stays disabled.
            if(s.length() != 0){
                clearButton.setVisibility(View.VISIBLE);
            }else{
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // 验证手机号是否已经注册
    private void checkPhoneRegistered(String phone) {
        showLoading();
        ApiClient.getInstance()
                .getApiService()
                .checkRegisterInfoAvailable(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        showAvailability((RegisterInfoAvailableBean) o);
                    }

                    public void showAvailability(RegisterInfoAvailableBean bean) {
                        dismissLoading();
                        if (HttpURLConnection.HTTP_OK == bean.getResult()) {
                            if (bean.isAvailable()) {
                                DisplayUtils.showCenteredShortToast(context, R.string.mobile_phone_number_available);
                                nextButton.setEnabled(true);
                                nextButton.setBackgroundResource(R.drawable.bg_button_new);
                            } else {
                                DisplayUtils.showCenteredShortToast(context, R.string.mobile_phone_number_registered);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // The trimmed text is checked for empty once more before it is passed on as the
                // "phone" extra.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                Intent intent = new Intent(this, InputSmsActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent,false);
                break;
            // Both agreement links open H5Activity at fixed addresses.
            case R.id.tvConsent://用户协议
                H5Activity.startActivity(context,"https://www.medapp.example/html/user-agreement.html",0);
                break;
            case R.id.tvYS_register://隐私协议
                H5Activity.startActivity(context,"https://www.medapp.example/html/user-manual-user.html",0);
                break;
        }
    }
}
