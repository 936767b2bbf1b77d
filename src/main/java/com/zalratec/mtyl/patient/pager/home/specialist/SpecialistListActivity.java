/*
 * Hosts a single doctor-list fragment in aflContent, and the back key first closes that fragment's
 * dropdown menu before leaving. initData reuses a fragment that the FragmentManager restored and
 * creates a new one only when none is found. The permission and listener hooks do nothing.
 */
package com.zalratec.mtyl.patient.pager.home.specialist;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment;

public class SpecialistListActivity extends BaseSwipeActivity {

    private SpecialistDoctorListFragment listFragment;

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_specialist_list);
        // A fragment restored with the screen is kept and already added; otherwise a new one is added.
        listFragment = (SpecialistDoctorListFragment) getSupportFragmentManager().findFragmentById(R.id.aflContent);
        if (listFragment == null) {
            listFragment = SpecialistDoctorListFragment.newEmpty();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adding only when the fragment is not yet added prevents a second add of a restored
        // instance.
        if (!listFragment.isAdded()) {
            ft.add(R.id.aflContent, listFragment)
                    .show(listFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Depends on initData having set listFragment; a first back press with the menu open only
        // closes the menu.
        if (listFragment.dropDownMenu.isShowing()) {
            listFragment.dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
