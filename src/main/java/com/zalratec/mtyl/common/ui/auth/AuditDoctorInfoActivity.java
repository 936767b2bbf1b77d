/*
 * Shows a doctor's application audit progress in three steps. initData sets the layout and binds
 * the views. requestRuntimePermissions then reads identityType, makes the confirm button go back,
 * and requests the current user's apply info. AuditInfoSubscriber handles that response and
 * recolors the steps.
 */
package com.zalratec.mtyl.common.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资料审核过程页面
 */
public class AuditDoctorInfoActivity extends BaseActivity {

    /**
     * These view fields are package-private so AuditInfoSubscriber can restyle them from outside
     * the activity.
     */
    ImageView commitSuccessIcon, checkingIcon, checkResultIcon;
    TextView stepOneText, stepTwoText, commitSuccessText, checkingText, checkResultText;
    Button confirmButton;
    /**
     * Read from the "identityType" extra with a default of 0, and passed on to InfoAuthActivity
     * when the user edits the rejected details.
     */
    int identityType;

    public static void startActivity(Context context, int identityType) {
        Intent data = new Intent(context, AuditDoctorInfoActivity.class);
        data.putExtra("identityType", identityType);
        context.startActivity(data);
    }

    private void bindViews() {
        commitSuccessIcon = ((ImageView) findViewById(R.id.ivCommitSuccess_AidotDoctorInfo));
        //step one
        stepOneText = findViewById(R.id.One_AidotDoctorInfo);
        checkingIcon = findViewById(R.id.ivChecking_AidotDoctorInfo);
        //step two
        stepTwoText = findViewById(R.id.Two_AidotDoctorInfo);
        checkResultIcon = findViewById(R.id.ivCheckResult_AidotDoctorInfo);

        commitSuccessText = (TextView) findViewById(R.id.tvInfoCommitSuccess_AidotDoctorInfo);
        checkingText = (TextView) findViewById(R.id.tvChecking_AidotDoctorInfo);
        checkResultText = (TextView) findViewById(R.id.tvCheckResult_AidotDoctorInfo);
        confirmButton = (Button) findViewById(R.id.btnConfirm_AidotDoctorInfo);

        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.audit_progress);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before bindViews, or every findViewById would return null.
        setContentView(R.layout.activity_audit_doctor_info);
        bindViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        identityType = getIntent().getIntExtra("identityType",0);
        // Going back is the default action; for a failed audit the subscriber replaces this
        // listener with one that opens the edit page.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Uses the uid of the logged-in session; the response is delivered on the main thread
        // because it changes views.
        ApiClient.getInstance()
                .getApiService()
                .getDoctorApplyInfo(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuditInfoSubscriber(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
