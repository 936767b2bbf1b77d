/*
 * Holds the doctor and hospital collection tabs in one container and switches between them with a
 * radio group. `initData` sets the layout, the view references and the title.
 * `requestRuntimePermissions` builds a two-item fragment list, with doctors at index 0 and
 * hospitals at index 1. It reuses any fragment the FragmentManager already holds under its tag,
 * adds any that are missing, and leaves doctors visible. `initListener` wires the back button and
 * the radio group. Each tab change goes through `showSelectedFragment`, which hides the current
 * index and shows the chosen one.
 */
package com.zalratec.mtyl.patient.pager.my.Collect;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

import java.util.ArrayList;

/**
 * 我的收藏:包括收藏医生/医院界面
 */

public class MyCollectActivity extends BaseSwipeActivity {
    private LinearLayout backButton;
    private TextView titleView;
    private RadioGroup collectTypeGroup;
    private ArrayList<Fragment> fragments;
    /**
     * `pendingIndex` is the tab just picked and `currentIndex` the one on screen; both index into
     * `fragments` and start at 0, matching the doctor tab shown first.
     */
    private int pendingIndex = 0, currentIndex = 0;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        backButton = (LinearLayout) findViewById(R.id.llLeftLayer);
        titleView = (TextView) findViewById(R.id.tv_title);
        collectTypeGroup = (RadioGroup) findViewById(R.id.rgCollect);
        titleView.setText("我的收藏");
    }

    @Override
    protected void requestRuntimePermissions() {
        fragments = new ArrayList<Fragment>();
        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag first means that when the FragmentManager already holds these
        // fragments, for example after recreation, the same instances are reused rather than new
        // ones being stacked in the container.
        Fragment collectDoctorFragment = fm.findFragmentByTag("collectDoctor");
        if (collectDoctorFragment == null) {
            collectDoctorFragment = CollectDoctorFragment.newInstance();
        }
        fragments.add(collectDoctorFragment);
        Fragment collectHospitalFragment = fm.findFragmentByTag("collectHospital");
        if (collectHospitalFragment == null) {
            collectHospitalFragment = CollectHospitalFragment.newInstance();
        }
        fragments.add(collectHospitalFragment);
        FragmentTransaction transaction = fm.beginTransaction();
        // The `isAdded` guards keep a reused fragment from being added a second time.
        if (!collectDoctorFragment.isAdded()) {
            transaction.add(R.id.aflCollect, collectDoctorFragment, "collectDoctor");
        }
        if (!collectHospitalFragment.isAdded()) {
            transaction.add(R.id.aflCollect, collectHospitalFragment, "collectHospital");
        }
        // Hospitals are hidden and doctors shown, so the screen starts consistent with
        // `currentIndex` 0.
        transaction.hide(fragments.get(1)).show(fragments.get(0)).commit();
    }

    @Override
    protected void initListener() {
backButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
});
        collectTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching neither button leaves `pendingIndex` unchanged, so
                // `showSelectedFragment` changes nothing.
                switch (checkedId) {
                    case R.id.rbCollectDoctor:
                        pendingIndex = 0;
                        break;
                    case R.id.rbCollectHospital:
                        pendingIndex = 1;
                        break;
                }
                showSelectedFragment();
            }
        });
        // The doctor button is checked at start. If this fires the listener, both indexes are
        // still 0, so no transaction runs and no fragment is touched.
        collectTypeGroup.check(R.id.rbCollectDoctor);
    }

    /**
     * Switching from doctors to hospitals hides fragments[0], shows fragments[1] and sets
     * `currentIndex` to 1. Picking the tab already on screen skips the transaction.
     */
    private void showSelectedFragment() {
        if (currentIndex != pendingIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments.get(currentIndex));
            // A fallback add, without a tag, for a fragment that is not yet in the manager.
            if (!fragments.get(pendingIndex).isAdded()) {
                transaction.add(R.id.aflCollect, fragments.get(pendingIndex));
            }
            transaction.show(fragments.get(pendingIndex)).commit();
        }
        currentIndex = pendingIndex;
    }
}
