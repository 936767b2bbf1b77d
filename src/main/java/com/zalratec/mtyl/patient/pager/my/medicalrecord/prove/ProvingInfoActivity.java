/*
 * Shows a fixed hint screen whose back arrow returns, and whose prove handler opens the
 * password-update screen and closes this one.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.prove;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;

public class ProvingInfoActivity extends BaseSwipeActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proving_info);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.hint);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Its (View) signature fits a layout onClick handler; finishing right after the start means
     * back from the password screen does not return here.
     */
    public void prove(View view){

        UpdatePasswordActivity.startActivityUpdatePassword(context);
        finish();
    }

    /**
     * Left empty: this screen asks for nothing at runtime.
     */
    @Override
    protected void requestRuntimePermissions() {

    }


}
