/*
 * Asks for a phone number and, if an account exists for it, opens password retrieval for that
 * number. confirm validates the trimmed input as a phone number, then queries
 * checkAccountAvailable. An available number only gets the no_account toast; an unavailable one
 * starts RetrievePasswordActivity and closes this screen. Back, from either the title bar or the
 * system button, goes through onBackPressed with an intent for LoginActivity.
 */
package com.zalratec.mtyl.common.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InputAccountActivity extends BaseActivity {
    private TextView titleText;
    private LinearLayout backLayout;
    private EditText accountInput;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_account);
        titleText = (TextView) findViewById(R.id.main_title_text_view);
        backLayout = (LinearLayout) findViewById(R.id.left_iv_layout);
        titleText.setText(getString(R.string.input_account2));
        accountInput = (EditText) findViewById(R.id.etRegisterAccount);
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(new Intent(context, LoginActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes system back to the same LoginActivity intent that the title-bar back button uses.
        onBackPressed(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    public void confirm(View view) {
        String account = accountInput.getText().toString().trim();
        // An invalid number returns before showLoading, so no indicator is left open on this path.
        if (!ValidateUtils.isValidPhone(account)) {
            DisplayUtils.showShortToastQuietly(context, R.string.only_mobile);
            return;
        }
        showLoading();
        ApiClient.getInstance().getApiService().checkAccountAvailable(
                account
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAccountCheck((RegisterInfoAvailableBean) o);
                    }
                    public void handleAccountCheck(RegisterInfoAvailableBean bean) {
                        // dismissLoading runs first, so the indicator closes on both the success
                        // branch and the error branch.
                        dismissLoading();
                        if (200 == bean.getResult()) {
                            // true is answered only with the no_account message. false passes the
                            // number to RetrievePasswordActivity, and finish() removes this screen
                            // so back will not return to it.
                            if (bean.isAvailable()) {
                                DisplayUtils.showShortToastQuietly(context,R.string.no_account);
                            } else {
                                RetrievePasswordActivity.startAcrivityForRetrieve(context, account);
                                finish();
                            }
                        } else {
                            // Any result other than 200 shows the server's error text.
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }
}
