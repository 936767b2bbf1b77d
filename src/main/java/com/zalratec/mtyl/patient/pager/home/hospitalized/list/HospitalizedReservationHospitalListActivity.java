/*
 * Hosts the hospital-picking list as the first step of an in-hospital reservation. It sets the
 * title, places a list fragment built from the launching intent's date, city and hospitalKeyword
 * extras into the content container, and routes back presses through that fragment so an open
 * filter menu is closed before the screen is left.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

/**
 * 住院预约第一步，选择医院
 */

public class HospitalizedReservationHospitalListActivity extends BaseSwipeActivity {

    private HospitalizedReservationHospitalListFragment listFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hospital_list);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.in_hospital_appointment);
    }

    @Override
    protected void requestRuntimePermissions() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already in the container, as after recreation, instead of building a
        // second one from the extras.
        if (fragmentManager.findFragmentById(R.id.aflContent) instanceof HospitalizedReservationHospitalListFragment) {
            listFragment = (HospitalizedReservationHospitalListFragment) fragmentManager.findFragmentById(R.id.aflContent);
        } else {
            listFragment = HospitalizedReservationHospitalListFragment.newInstance(getIntent().getStringExtra("date"), getIntent().getStringExtra("city"),
                    getIntent().getStringExtra("hospitalKeyword"));
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment already held by the fragment manager is reused, so this check stops it from
        // being added again.
        if (!listFragment.isAdded()) {
            fragmentTransaction.add(
                    R.id.aflContent, listFragment)
                    .show(listFragment).commit();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener( v -> onBackClick(v));
    }
    private void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Requires listFragment to be set and its view created; while the filter menu is open, a
        // back press only collapses it.
        if (listFragment.dropDownMenu.isShowing()) {
            listFragment.dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
