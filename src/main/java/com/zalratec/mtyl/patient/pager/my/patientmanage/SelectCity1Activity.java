/*
 * First level of a three-step region picker. It loads the region data and lists provinces from a
 * copy of the shared city list in SelectionStore. A tap saves the chosen province in the store and
 * opens SelectCity2Activity with an index into the store's city groups. Moving forward finishes
 * this screen first, so it does not stay under the next one.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import android.content.Intent;
import android.os.Bundle;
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
 * 省一级选择
 */
public class SelectCity1Activity extends BaseSwipeActivity {

    private LinearLayout backButton;
    private ListView cityListView;
    /**
     * Copy of the store's list, so removing an entry here leaves the shared list intact; row
     * positions in the ListView index into this copy.
     */
    private ArrayList<City2> cities;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);

        cityListView = (ListView) findViewById(R.id.lvSelectCity);
        backButton = (LinearLayout) findViewById(R.id.btnBackAll);
        ((TextView) findViewById(R.id.tvTitleAllBar)).setText(R.string.select_residence);
    }

    @Override
    public void startActivity(Intent intent) {
        // Finishing before starting removes this screen once the next level opens, which is why
        // the later levels rebuild it explicitly when the user goes back.
        finish();
        super.startActivity(intent);
    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        // Loading is asynchronous, and each callback posts back to the UI thread because it
        // touches the loading indicator, the list or the error dialog.
        XmlParseUtils.getInstance().loadRegions(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ArrayList.clone makes a shallow copy, so the City2 objects are shared
                        // but the later removal affects only this list.
                        cities = (ArrayList<City2>) (SelectionStore.getInstance().getCities().clone());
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
        // Removes only the first entry named 不限; the break is required because continuing a
        // for-each after remove would throw ConcurrentModificationException.
        for (City2 city: cities) {
            if (city.getName().equals("不限")) {
                cities.remove(city);
                break;
            }
        }
        cityListView.setAdapter(new CityAdapter(this, cities));
    }

    @Override
    protected void initListener() {
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                City2 city = cities.get(postion);
                SelectionStore.getInstance().setProvince(city);

                Intent intent = new Intent(SelectCity1Activity.this, SelectCity2Activity.class);
                // The +1 makes up for the entry removed in showCities, so the row lines up with
                // the store's city groups: for example, tapping the first row shown (position 0)
                // sends index 1.
                intent.putExtra("provincePosition", postion+1);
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
