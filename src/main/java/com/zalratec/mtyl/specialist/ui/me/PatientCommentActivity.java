/*
 * Shows the signed-in user's received reviews by placing DoctorCommentFragment, keyed by the
 * session's invite code, into flContent; the activity itself only sets the title and the back
 * button.
 */
package com.zalratec.mtyl.specialist.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.pager.home.specialist.DoctorCommentFragment;

/**
 * 患者评价：医生、专家看自己收到的评价，列表即患者端医生详情里的评价页。
 */
public class PatientCommentActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_comment);
        ((TextView) findViewById(R.id.tvTitle)).setText("患者评价");
        // Uses replace, so running initData again leaves a single fragment in flContent instead of
        // stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, DoctorCommentFragment.newInstanceById(UserSession.getInstance().getInviteCode()))
                .commit();
    }

    @Override
    protected void requestRuntimePermissions() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.allBack).setOnClickListener(v -> onBackPressed());
    }
}
