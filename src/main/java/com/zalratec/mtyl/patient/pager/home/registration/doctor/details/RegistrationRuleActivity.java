/*
 * Shows the reservation rule screen. initData sets the layout, looks up the two rule text views,
 * the header title and the back area, and fills the title from a string resource. initListener
 * then makes the back area behave like the system back button.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor.details;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

public class RegistrationRuleActivity extends BaseSwipeActivity {

    private TextView ruleDetails,titleText,ruleDetailsTop;
    private LinearLayout backLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view has to be set before any findViewById call here, because before that
        // every lookup returns null.
        setContentView(R.layout.activity_yuyue_rule);
        ruleDetails=(TextView)findViewById(R.id.tvRuleDetails);
        ruleDetailsTop=(TextView)findViewById(R.id.tvRuleDetailsTop);
        titleText=(TextView)findViewById(R.id.headTitle);
        backLayout=(LinearLayout)findViewById(R.id.headLeftVIew);

        titleText.setText(getString(R.string.reservation_rule));

    }

    @Override
    protected void initListener(){
        // backLayout is assigned in initData, so that has to run before this listener is bound.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than closing the activity directly, so the
                // normal back handling still applies.
                onBackPressed();
            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {

    }
}
