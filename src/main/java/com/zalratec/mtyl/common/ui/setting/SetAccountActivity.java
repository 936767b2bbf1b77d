/*
 * Provides the account settings hub. It shows the login account and routes to the password and
 * phone screens. Whether the user can modify or bind a phone depends on whether the session phone
 * is empty: modifying needs a bound number, and binding needs none. So for any given state, one of
 * those two entries opens a screen and the other shows a toast.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.BindPhoneNumberActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;
import com.zalratec.publicutils.DisplayUtils;

/**
 * 账号设置
 */
public class SetAccountActivity extends BaseSwipeActivity {
    private RelativeLayout passwordLayout;
    private RelativeLayout modifyLayout;
    private RelativeLayout securityPasswordLayout;
    private RelativeLayout bindPhoneLayout;
    private TextView accountText;
    private LinearLayout backButton;
    private TextView titleText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_account);
        modifyLayout = findViewById(R.id.arlModify);
        passwordLayout = findViewById(R.id.arlUpdatePassword);
        securityPasswordLayout = findViewById(R.id.arlSecurityPassword);
        bindPhoneLayout = findViewById(R.id.arlBindPhoneNumber_Setting);
        accountText = findViewById(R.id.tvAccount);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        titleText.setText(getString(R.string.account_set));
    }

    @Override
    protected void requestRuntimePermissions() {
        // Shows the login account, which ChangePhoneNumberActivity updates after a successful
        // phone change.
        accountText.setText(UserSession.getInstance().getLoginAccount());
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen with a plain intent, while the security-password entry
                // below uses that screen's static starter.
                startActivity(new Intent(context, UpdatePasswordActivity.class));
            }
        });
        modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPhone() must not return null here, because isEmpty is called on it directly.
                if (UserSession.getInstance().getPhone().isEmpty())
                    DisplayUtils.showLastToast(context,"您还没有绑定过，赶快去绑定吧！");
                else
                    startActivity(new Intent(context, ChangePhoneNumberActivity.class));
            }
        });
        securityPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.startActivityUpdatePassword(context);
            }
        });
        bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inverse of the modify check: binding is only offered when no phone is
                // stored.
                if (UserSession.getInstance().getPhone().isEmpty())
                    startActivity(new Intent(context, BindPhoneNumberActivity.class));
                else
                    DisplayUtils.showLastToast(context,"您已绑定过了！");
            }
        });
    }
}
