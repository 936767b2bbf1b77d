/*
 * Last level of the region picker. It uses the province and city indexes from the previous screen
 * to list districts from the store's nested district groups. It records the chosen district in
 * SelectionStore and then finishes. The choice travels only through the store, never through a
 * result intent. Back rebuilds the province screen, because neither earlier level is still on the
 * back stack.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.region.CityAdapter;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;

/**
 * 县（区）一级选择
 */
public class SelectCity3Activity extends BaseSwipeActivity {

    private LinearLayout backButton;
    private ListView cityListView;
    /**
     * Districts indexed as [province][city][row], taken straight from the store.
     */
    private ArrayList<ArrayList<ArrayList<City2>>> districtGroups;

    private int provincePosition;
    private int cityPosition;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);

        cityListView = (ListView) findViewById(R.id.lvSelectCity);
        backButton = (LinearLayout) findViewById(R.id.btnBackAll);
        ((TextView) findViewById(R.id.tvTitleAllBar)).setText(R.string.select_residence);
    }

    @Override
    public void onBackPressed() {
        // Returns to the first level rather than the city screen, because that one finished when
        // it opened this screen.
        super.onBackPressed(new Intent(this, SelectCity1Activity.class));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes BACK so it goes through onBackPressed; other keys return false without reaching
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        XmlParseUtils.getInstance().loadRegions(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loaded in the success callback on the UI thread, after the store has
                        // been filled.
                        districtGroups = SelectionStore.getInstance().getDistrictGroups();
                        dismissLoading();
                        showDistricts();
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(msg, true);
                    }
                });
            }
        });
    }

    private void showDistricts() {
        provincePosition = getIntent().getIntExtra("provincePosition", 0);
        // Both indexes default to 0 if the intent lacks them.
        cityPosition = getIntent().getIntExtra("cityPosition", 0);

        CityAdapter adapter = new CityAdapter(this, districtGroups.get(provincePosition).get(cityPosition));
        cityListView.setAdapter(adapter);
        // 没有下级区县时，直接以所选城市作为结果
        if (cityListView.getCount() == 0) {
            // Without this, the user would be left on a screen with no rows to tap; finishing here
            // ends the picker automatically.
            SelectionStore.getInstance().setDistrict(SelectionStore.getInstance().getCity());
            finish();
        }
    }

    @Override
    protected void initListener() {
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Uses the same indexes read in showDistricts. Finishing ends the picker, and the
                // caller then reads the selection from SelectionStore.
                City2 district = districtGroups.get(provincePosition).get(cityPosition).get(postion);
                SelectionStore.getInstance().setDistrict(district);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
