/*
 * Shows the reservation history screen: a toolbar with a back button and title, a radio-group tab
 * bar, and a container whose fragment is swapped by tab. initData inflates the layout and finds
 * the views. requestRuntimePermissions builds the fragment list and places the first fragment.
 * initListener wires the tabs, and its initial check reads the fragment list, so that list must
 * already exist. onResume asks the reservation fragment to refresh, so that fragment must have
 * been created earlier.
 */
package com.zalratec.mtyl.patient.pager.my.reservation;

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

public class ReservationRecordActivity extends BaseSwipeActivity {
    private LinearLayout backView;
    private TextView titleView;
    private RadioGroup tabGroup;
    /**
     * targetIndex is the tab the user just chose and currentIndex is the one on screen; both start
     * at 0, which matches the fragment placed first.
     */
    private int targetIndex = 0;
    private int currentIndex = 0;
    private ArrayList<Fragment> fragments;
    private ReservationRecordFragment reservationFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yu_yue_record);

        titleView = findViewById(R.id.tvToolbarTitle);
        backView = findViewById(R.id.llToolbarReturn);

        titleView.setText(getString(R.string.yuyuejilu));

        tabGroup = findViewById(R.id.rgReservationHistory);
    }

    @Override
    protected void requestRuntimePermissions() {
        fragments = new ArrayList<>();
        reservationFragment = ReservationRecordFragment.Companion.newInstance();
        fragments.add(reservationFragment);
        // replace clears whatever the container already holds before the first fragment goes in,
        // so the starting currentIndex of 0 describes what is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aflReservationHistory, fragments.get(0))
                .show(fragments.get(0))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is reloaded on every resume, not only when the screen is first created.
        reservationFragment.onRefresh();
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
                // A checked id other than these two tabs leaves targetIndex as it was, so
                // switchFragment then changes nothing.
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

        // Checking the first tab fires the listener with targetIndex 0; since currentIndex is also
        // 0, switchFragment commits no transaction and only keeps currentIndex at 0.
        tabGroup.check(R.id.rbRegistration);
    }

    /**
     * Hides the visible fragment and shows the chosen one in a single transaction, adding it to
     * the container the first time it is used. Because hide and show keep fragments attached, each
     * fragment keeps its state across tab changes.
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
