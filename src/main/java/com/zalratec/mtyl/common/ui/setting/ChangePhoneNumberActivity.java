/*
 * Provides a screen for changing the bound phone number, using an SMS verification code. The user
 * enters a new number and asks for a code; the number is then read again on commit and sent with
 * the current phone, the user id and the code. On a 200 result, the login account, the session
 * phone and the stored "account" preference all take the new number. The newPhone field is shared
 * by the code request, the commit and the response handler.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdatePhoneNumberInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePhoneNumberActivity extends BaseSwipeActivity {
    private TextView oldPhoneText;
    private TextView getCodeButton;
    private EditText newPhoneInput;
    private EditText codeInput;
    /**
     * Holds the last new number read from the input. The success handler writes this value back,
     * so it must not change while a request is pending.
     */
    String newPhone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone_number);
        oldPhoneText = findViewById(R.id.tvOldPhoneNumber_ChangePhoneNumber);
        getCodeButton = findViewById(R.id.tvGetVerificationCode_ChangePhoneNumber);
        newPhoneInput = findViewById(R.id.etNewPhoneNumber_ChangePhoneNumber);
        codeInput = findViewById(R.id.etVerificationCode_ChangePhoneNumber);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(R.string.change_phone_number);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Reads the old number from the cached login info, not from the session phone used in the
        // request.
        oldPhoneText.setText(UserSession.getInstance().getLoginInfo().getInfo().getUser().getMobile());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode();
            }
        });
    }

    private void updatePhoneNumber(String code) {
        showLoading();
        // Arguments in order: the new number, the current session phone, the user id as a string,
        // and the entered code.
        UpdatePhoneNumberInfoBean bean = new UpdatePhoneNumberInfoBean(newPhone, UserSession.getInstance().getPhone(), String.valueOf(UserSession.getInstance().getUid()), code);
        ApiClient.getInstance().getApiService().updatePhoneNumber(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object bean) {
                        handleResponse((ResponseBaseBean) bean);
                    }

                    public void handleResponse(ResponseBaseBean bean) {
                        // Dismissed before branching, so the indicator closes on both success and
                        // error responses.
                        dismissLoading();
                        if (bean.getResult() == 200) {
                            // All three stores are updated together, so the account shown in
                            // settings and the one remembered for the next login match the new
                            // number.
                            UserSession.getInstance().setLoginAccount(newPhone);
                            UserSession.getInstance().setPhone(newPhone);
                            PreferenceHelper.getInstance(context).put("account", newPhone);
                            DisplayUtils.showLastToast(context, bean.getInfo());
                            onBackPressed();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    private void sendVerificationCode() {
        newPhone = newPhoneInput.getText().toString().trim();
        // Passes the new number and the button to the helper, which drives the countdown on that
        // button. The other arguments are passed through as they stand.
        AppHelper.startVerificationCountdown(newPhone, getCodeButton, context, "xx", "sms", null);
    }

    public void commit(View v) {
        // Reads the number again, because the user may have edited it after requesting a code.
        newPhone = newPhoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Both the number and the code are needed; if either is blank, only a toast is shown and
        // no request is sent.
        if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(code)) {
            DisplayUtils.showShortToastQuietly(context, R.string.no_information);
            return;
        }
        updatePhoneNumber(code);
    }
}
