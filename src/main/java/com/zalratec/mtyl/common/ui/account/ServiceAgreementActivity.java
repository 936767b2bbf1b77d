/*
 * Shows the service-agreement screen: it loads the layout, sets the title and closes on the back
 * button.
 */
package com.zalratec.mtyl.common.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

/**
 * 服务条款
 */
public class ServiceAgreementActivity extends BaseSwipeActivity {
    private TextView titleText;
    private LinearLayout backButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_agreement);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (LinearLayout) findViewById(R.id.ll_back_button);
        titleText.setText(getString(R.string.agreement));
    }

    /**
     * Nothing to set up here, since the screen takes no extras and needs no permissions.
     */
    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {
        // The back button uses the same path as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
