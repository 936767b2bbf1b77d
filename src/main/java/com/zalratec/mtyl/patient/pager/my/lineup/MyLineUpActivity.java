/*
 * Shows a patient's queue details: initData inflates the layout and binds its views,
 * requestRuntimePermissions writes fixed patient, doctor, department and room text into them, and
 * initListener makes the back bar close the screen. Because these three callbacks share the view
 * fields, the other two need initData to have run first.
 */
package com.zalratec.mtyl.patient.pager.my.lineup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

/**
 * 我的排队候诊
 */
public class MyLineUpActivity extends BaseSwipeActivity{
    /**
     * All of these views are bound in initViews. They stay null until initData has run, and every
     * other callback depends on them.
     */
    private TextView patientName,
                     patientAge,
                     queueNumber,
                     doctorName,
                     department,
                     address,
                     titleText;
    private LinearLayout backLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initViews, since findViewById searches only the inflated
        // content view and would return null otherwise.
        setContentView(R.layout.activity_my_line_up);
        initViews();
    }

    private void initViews() {
        patientName = (TextView) findViewById(R.id.tvJiuZhenPeopleName);
        patientAge = (TextView) findViewById(R.id.tvJiuZhenPeopleAge);
        queueNumber = (TextView) findViewById(R.id.tvRefreshNumber);
        doctorName = (TextView) findViewById(R.id.tvDoctorName);
        department = (TextView) findViewById(R.id.tvJiuZhenKeShi);
        address = (TextView) findViewById(R.id.tvOutpatientAddress);
        backLayout = (LinearLayout) findViewById(R.id.layoutBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("我的排队候诊");
    }

    @Override
    protected void requestRuntimePermissions() {
        // Only fixed text is set here; nothing reads intent extras or saved state, so every visit
        // shows the same values.
        patientName.setText("就诊人：张某某");
        patientAge.setText("年龄：33");
        doctorName.setText("钱医生");
        department.setText("消化内科");
        address.setText("内科门诊301室");
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
