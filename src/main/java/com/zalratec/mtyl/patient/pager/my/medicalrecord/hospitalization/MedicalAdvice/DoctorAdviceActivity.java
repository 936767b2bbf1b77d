/*
 * Shows a hospital stay's doctor advice as two tabs, long-term and temporary, each a fragment
 * built from the hospital_id and visit_id intent extras. requestRuntimePermissions creates both
 * fragments and puts them in the aflContent container, with the first visible and the second
 * hidden. The radio group listener then maps the checked button to a list index, and
 * switchFragment hides the current fragment and shows the selected one. selectedTab and currentTab
 * are indexes into fragments, so the list must be filled before any check change reaches
 * switchFragment.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.MedicalAdvice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

import java.util.ArrayList;

public class DoctorAdviceActivity extends BaseSwipeActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    private RadioGroup radioGroup;
    private ArrayList<Fragment> fragments;

    /**
     * Tab numbers start at 1, and the listener subtracts 1 to get the index in fragments, so
     * long-term is index 0 and temporary is index 1.
     */
    private int tabLongTerm = 1;
    private int tabTemporary = 2;
    private int selectedTab = tabLongTerm - 1;
    private int currentTab = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_advice);
        backLayout = findViewById(R.id.backBtn);
        titleView = findViewById(R.id.titleView);
        titleView.setText(getString(R.string.advice));
        radioGroup = findViewById(R.id.rgMedicalRecord);

    }

    @Override
    protected void requestRuntimePermissions() {
        String hospitalId = getIntent().getStringExtra("hospital_id");
        String visitId = getIntent().getStringExtra("visit_id");

        fragments = new ArrayList<>();
        fragments.add(LongTermAdviceFragment.LongTermAdviceFactory.newInstance(hospitalId, visitId));
        fragments.add(TemporaryAdviceFragment.TemporaryAdviceFactory.newInstance(hospitalId, visitId));

        // Both fragments are attached in one transaction, so a later switch only needs hide and
        // show; the temporary fragment starts hidden.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aflContent, fragments.get(0))
                .add(R.id.aflContent, fragments.get(1)).hide(fragments.get(1))
                .show(fragments.get(0))
                .commit();
    }

    @Override
    protected void initListener() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbLongTermAdvice:
                        selectedTab = tabLongTerm - 1;
                        break;
                    case R.id.rbTemporaryAdvice:
                        selectedTab = tabTemporary - 1;
                        break;
                    // An unrecognised id leaves selectedTab as it was, so switchFragment then
                    // changes nothing.
                    default:
                        break;
                }
                switchFragment();
            }
        });

        // Checking the long-term button sets selectedTab to 0, which equals the starting
        // currentTab, so no transaction runs if the listener fires here.
        radioGroup.check(R.id.rbLongTermAdvice);

    }

    private void switchFragment() {
        if (currentTab != selectedTab) {//不是同一个Fragment则切换
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                    .hide(fragments.get(currentTab));
            if (!fragments.get(selectedTab).isAdded()) {//没有添加过就加上
                fragmentTransaction.add(R.id.flMainSpecialist, fragments.get(selectedTab));
            }

            fragmentTransaction.show(fragments.get(selectedTab)).commit();
        }
        // currentTab is updated even when no switch happened, so it always holds the index of the
        // fragment now shown.
        currentTab = selectedTab;

    }
}
