/*
 * Lists doctors through DoctorListAdapter and opens the queue screen when one is tapped. initData
 * inflates the layout and binds the list and back bar, requestRuntimePermissions attaches the
 * adapter, and initListener wires the back bar and item taps, so both later callbacks need the
 * views bound by initData.
 */
package com.zalratec.mtyl.patient.pager.my.lineup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.patient.adapter.DoctorListAdapter;

public class SelectDoctorActivity extends BaseSwipeActivity{

    private ListView listView;
    private LinearLayout backLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_doctor);
        listView = (ListView) findViewById(R.id.lvSelectDoctor);
        backLayout = (LinearLayout) findViewById(R.id.layoutBack);
        TextView titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("选择医生");
    }

    @Override
    protected void requestRuntimePermissions() {
        // Each time this callback runs it builds a new adapter with this activity as its context.
        DoctorListAdapter adapter = new DoctorListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position and id are not passed on, so MyLineUpActivity opens the same
                // way whichever doctor is chosen.
                Intent intent = new Intent(SelectDoctorActivity.this, MyLineUpActivity.class);
                startActivity(intent);
            }
        });
    }
}
