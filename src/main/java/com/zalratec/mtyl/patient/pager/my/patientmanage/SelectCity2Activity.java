/*
 * Second level of the region picker. It takes the province index passed by the first screen and
 * lists that province's cities from the store's city groups. A tap saves the city and opens the
 * district screen with both indexes. The back key, the bar button and the system back all go
 * through onBackPressed, which rebuilds the province screen, because that screen finished when
 * this one opened.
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
 * 市一级选择
 */
public class SelectCity2Activity extends BaseSwipeActivity {

    private LinearLayout backButton;
    private ListView cityListView;
    /**
     * Cities grouped per province in the store's order; this is the store's own list, not a copy.
     */
    private ArrayList<ArrayList<City2>> cityGroups;

    /**
     * Set in showCities from the intent, defaulting to 0 when absent. Rows exist only after
     * showCities runs, so the click listener always sees the value that was read there.
     */
    private int provincePosition;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);

        cityListView = (ListView) findViewById(R.id.lvSelectCity);
        backButton = (LinearLayout) findViewById(R.id.btnBackAll);
        ((TextView) findViewById(R.id.tvTitleAllBar)).setText(R.string.select_residence);
    }

    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Hands the base class an intent for the province screen, since that screen no longer
        // exists on the back stack.
        super.onBackPressed(new Intent(this, SelectCity1Activity.class));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes BACK so it takes the same route as the bar button; other keys return false
        // without reaching the superclass.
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
                        // Takes the store's list directly; indexes passed between the screens
                        // refer to this structure.
                        cityGroups = SelectionStore.getInstance().getCityGroups();
                        dismissLoading();
                        showCities();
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

    private void showCities() {
        provincePosition = getIntent().getIntExtra("provincePosition", 0);

        CityAdapter adapter = new CityAdapter(this, cityGroups.get(provincePosition));
        String firstItemName = adapter.getCity(0).getName();
        // Only the first row is checked. If it is one of the four listed municipality names, the
        // adapter is put into municipality mode before it is attached to the list.
        if (firstItemName.equals("北京市") || firstItemName.equals("重庆市") || firstItemName.equals("天津市") || firstItemName.equals("上海市")) {
            adapter.setMunicipality(true);
            adapter.notifyDataSetChanged();
        }
        cityListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                City2 city = cityGroups.get(provincePosition).get(postion);
                SelectionStore.getInstance().setCity(city);

                Intent intent = new Intent(SelectCity2Activity.this, SelectCity3Activity.class);
                // The province index is passed on unchanged, already offset by the first screen,
                // together with the raw row position of the chosen city.
                intent.putExtra("provincePosition", provincePosition);
                intent.putExtra("cityPosition", postion);
                startActivity(intent);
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
