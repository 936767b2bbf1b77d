/*
 * Shows the menu for the course-of-disease part of a hospitalization record and opens one of four
 * record pages from it. The hospital and visit ids arrive as "hospital_id" and "visit_id" extras
 * and requestRuntimePermissions keeps them in fields. The startActivity(Class) overload forwards
 * them under the same keys, and each sub-page reads them back under those keys. initData inflates
 * the layout and finds the views, which initListener needs before it can attach the click
 * handlers.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.CourseOfDisease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

/**
 * 用途：住院病历--> 病程记录
 */
public class CourseOfDiseaseActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    private TextView firstEntry;
    private TextView everydayRecordEntry;
    private TextView operationRecordEntry;
    private TextView afterEntry;
    /**
     * Null when the starting intent has no "hospital_id" extra, and then forwarded as null to
     * every sub-page.
     */
    private String hospitalId;
    private String visitId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_of_disease);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        // This override only reads extras; no permission is requested here.
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        firstEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry goes through the overload below so the child page receives both ids;
                // a plain startActivity with an intent built elsewhere would not carry them.
                startActivity(CourseOfDiseaseFirstActivity.class);
            }
        });

        everydayRecordEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EverydayRecordActivity.class);
            }
        });

        operationRecordEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OperationRecordActivity.class);
            }
        });

        afterEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CourseOfDiseaseAfterActivity.class);
            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);

        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.course_of_disease));

        firstEntry = (TextView) findViewById(R.id.arlFirst);
        everydayRecordEntry = (TextView) findViewById(R.id.arlEverydayRecord);
        operationRecordEntry = (TextView) findViewById(R.id.arlOperationRecord);
        afterEntry = (TextView) findViewById(R.id.arlAfter);
    }

    // Opens the given record page, passing on the current hospital and visit ids
    public void startActivity(Class targetClass) {
        // context is inherited from the base activity.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("hospital_id", hospitalId);
        intent.putExtra("visit_id", visitId);
        // Resolves to the framework startActivity(Intent) overload because the argument is an
        // Intent, so this does not call back into the Class version.
        startActivity(intent);
    }
}
