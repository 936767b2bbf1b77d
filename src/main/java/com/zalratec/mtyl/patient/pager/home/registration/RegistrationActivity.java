/*
 * Hosts a hospital list and a doctor finder in one container and lets a radio group toggle between
 * them. Both fragments are added once in requestRuntimePermissions and afterwards are only hidden
 * or shown, so each keeps its view state while in the background. A "more" extra equal to "more"
 * opens on the doctor tab. The back key first closes any open drop-down menu before leaving.
 */
package com.zalratec.mtyl.patient.pager.home.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.patient.adapter.FragmentsAdapter;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.FindDoctorFragment;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalSortFragment;
import com.zalratec.mtyl.patient.pager.home.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends BaseSwipeActivity {
    private RadioGroup radioGroup;
    private TextView searchView;
    private LinearLayout backView;
    private HospitalSortFragment hospitalFragment;
    private FindDoctorFragment doctorFragment;
    /**
     * Position in this list is the tab index used by currentIndex and lastIndex: 0 is the hospital
     * fragment and 1 the doctor fragment, matching the two radio cases.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = 0;
    private int lastIndex = 0;
    private FragmentsAdapter adapter;
    private String more;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration);
        findViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        more = getIntent().getStringExtra("more");
        hospitalFragment = HospitalSortFragment.newInstance();
        fragments.add(hospitalFragment);

        doctorFragment = FindDoctorFragment.newInstance();
        fragments.add(doctorFragment);

        // replace clears the container and puts the hospital fragment in, and the doctor fragment
        // is then added hidden. After this commit both fragments exist and index 0 is visible.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.aflRegistration, fragments.get(0))
                .add(R.id.aflRegistration, fragments.get(1))
                .hide(fragments.get(1))
                .show(fragments.get(0))
                .commit();
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two known buttons leave currentIndex unchanged, so
                // switchFragment then does nothing.
                switch (checkedId) {
                    case R.id.rbRegistrationHospital:
                        currentIndex = 0;
                        break;
                    case R.id.rbRegistrationKeShi:
                        currentIndex = 1;
                        break;
                }
                switchFragment();
            }
        });

        // check fires the listener registered above, which is why the listener is set first. Here
        // lastIndex is 0 and currentIndex becomes 1, so switchFragment hides fragments.get(0); the
        // fragments list must already be filled.
        if ("more".equals(more)) {
            radioGroup.check(R.id.rbRegistrationKeShi);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegistrationActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void switchFragment() {

        // Skips the transaction when the same tab is reported again, for example both indices 0.
        // lastIndex is always updated below, so the next switch hides the fragment that is
        // actually visible.
        if(lastIndex != currentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(lastIndex));
            ft.show(fragments.get(currentIndex)).commit();
        }

        lastIndex = currentIndex;
    }

    public String getMore() {
        return more;
    }

    private void findViews() {
        radioGroup = findViewById(R.id.rgRegistration);
        searchView = findViewById(R.id.ivSearch);
        backView = findViewById(R.id.iv_back);
    }

    @Override
    public void onBackPressed() {
        // Checks the hospital menu before the doctor menu and closes at most one menu per press.
        // Only when neither menu is showing does the activity handle back normally.
        if(hospitalFragment.dropDownMenu.isShowing()) {
            hospitalFragment.dropDownMenu.closeMenu();
        }
        else if (doctorFragment.dropDownMenu.isShowing()) {
            doctorFragment.dropDownMenu.closeMenu();
        }
        else {
            super.onBackPressed();
        }

    }
}
