/*
 * Shows the total consumption list: a toolbar, a radio-group tab bar and a container whose
 * fragment is swapped by tab. requestRuntimePermissions reads the hospital id, bind id and patient
 * name from intent extras. Other classes read these values through the public getters and the
 * public bind_id field. The same method builds the fragment list, and the first tab's check in
 * initListener reads that list, so the list must exist first.
 */
package com.zalratec.mtyl.patient.pager.my.totalconsumelist;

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

public class TotalConsumeListActivity extends BaseSwipeActivity {

    private LinearLayout backView;
    private TextView titleView;
    private RadioGroup tabGroup;
    private int targetIndex = 0;
    private int currentIndex = 0;
    private ArrayList<Fragment> fragments;
    /**
     * Public field filled from the bind_id extra; it is null when the launching intent omits that
     * key.
     */
    public String bind_id;

    private String hospitalId;
    private String patientName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_total_consume_list);

        titleView = findViewById(R.id.tvToolbarTitle);
        backView = findViewById(R.id.llToolbarReturn);

        titleView.setText(getString(R.string.totalconsume));

        tabGroup = findViewById(R.id.rgReservationHistory);
    }

    @Override
    protected void requestRuntimePermissions() {
        // getStringExtra returns null for any key the caller left out, and the getters below pass
        // that null on unchanged.
        hospitalId = getIntent().getStringExtra("hospital_id");
        bind_id = getIntent().getStringExtra("bind_id");
        patientName = getIntent().getStringExtra("name");
        fragments = new ArrayList<>();
        TotalConsumeListFragment fragment = TotalConsumeListFragment.Companion.newInstance();
        fragments.add(fragment);
        // replace empties the container before the first fragment goes in, so the starting
        // currentIndex of 0 matches what is on screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aflReservationHistory, fragments.get(0))
                .show(fragments.get(0))
                .commit();
    }

    public String getPatientName() {
        return patientName;
    }

    public String getHospital_id() {
        return hospitalId;
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these two leaves targetIndex unchanged, so the switch
                // below does nothing new.
                switch (checkedId) {
                    case R.id.rbRegistration:
                        targetIndex = 0;
                        break;
                    case R.id.rbReservationInHospital:
                        targetIndex = 1;
                        break;
                }

                switchFragment();
            }
        });

        // Triggers the listener with targetIndex 0; currentIndex is already 0, so no transaction
        // runs and only the index is reassigned.
        tabGroup.check(R.id.rbRegistration);
    }

    /**
     * Commits one transaction that hides the current fragment and shows the target, adding the
     * target to the container on first use. hide and show keep both fragments attached, so state
     * survives switching back.
     */
    private void switchFragment() {
        if (currentIndex != targetIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments.get(currentIndex));
            if (!fragments.get(targetIndex).isAdded()) {
                transaction.add(R.id.aflReservationHistory, fragments.get(targetIndex));
            }
            transaction.show(fragments.get(targetIndex)).commit();
        }

        currentIndex = targetIndex;
    }
}
