/*
 * A two-pane region picker: provinces on the left, the cities of the tapped province on the right,
 * and tapping a city returns it together with its province. XmlParseUtils.loadRegions fills
 * SelectionStore. On success the unlimited cities are removed and the province and city lists are
 * read, then the adapters are built on the UI thread. getCityGroups is indexed in step with
 * getCities, so a province position also selects its city group, and onDestroy adds the unlimited
 * cities back to the shared store.
 */
package com.zalratec.mtyl.patient.pager.home.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.filtratelist.CityAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.CityLeftAdapter;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择地区
 */
public class SelectRegionActivity extends BaseSwipeActivity {
    private HashMap<City2, HashMap<City2, ArrayList<City2>>> cityTree;

    private ArrayList<City2> provinces;

    /**
     * Holds one city list per province, at the same index as provinces.
     */
    private ArrayList<ArrayList<City2>> cities;

    private ArrayList<ArrayList<ArrayList<City2>>> regionTree;

    private ListView provinceList;
    private ListView cityList;

    private CityLeftAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    /**
     * Index of the last tapped province, used to report the province along with a city. It starts
     * at 0, which matches the first province, whose cities are shown before any tap.
     */
    private int selectedProvinceIndex;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.select_region));

        provinceList = (ListView) findViewById(R.id.lvProvince);

        cityList = (ListView) findViewById(R.id.lvCity);
    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        XmlParseUtils.getInstance().loadRegions(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                // Runs before the store is read and outside runOnUiThread, so the lists read next
                // already lack the unlimited entries; only the view work is posted to the UI
                // thread.
                SelectionStore.getInstance().removeUnlimitedCities();
                provinces = SelectionStore.getInstance().getCities();
                cities = SelectionStore.getInstance().getCityGroups();
                regionTree = SelectionStore.getInstance().getDistrictGroups();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showAdapters();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(message, true);
                    }
                });
            }
        });
    }

    private void showAdapters() {
        provinceAdapter = new CityLeftAdapter(context, provinces);
        provinceList.setAdapter(provinceAdapter);

        // The right list opens on province 0's cities, which requires at least one province.
        cityAdapter = new CityAdapter(context,getCities(0,0));
        cityList.setAdapter(cityAdapter);
    }

    /**
     * Returns the city group of the given province; the second argument does not affect the
     * result.
     */
    private ArrayList<City2> getCities(int provinceIndex,int cityIndex) {
        return cities.get(provinceIndex);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // Swaps the right list's data and scrolls it back to the top.
                cityAdapter.setCities(getCities(position,0));
                cityList.setSelection(0);
                selectedProvinceIndex = position;
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                City2 city = cityAdapter.getCity(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", city);
                    // The province comes from selectedProvinceIndex, not from the city, so it is
                    // whichever province was last tapped, or the first one if none was.
                    intent.putExtra("province", provinceAdapter.getCity(selectedProvinceIndex));
                    setResult(-1, intent);
                    onBackPressed();
            }
        });
    }

    private void removeMunicipalityChildren() {
        for (int i = 0; i < cities.size(); i++) {
            City2 province = provinces.get(i);
            if ("北京".equals(province.getName()) || "天津".equals(province.getName())
                    || "重庆".equals(province.getName()) || "上海".equals(province.getName())) {
                ArrayList<City2> pro = cities.get(i);
                for (int j = 0; j < pro.size(); j++) {
                    if (j != 0) {
                        pro.remove(j);
                        j--;// remove后list内元素自动减少，因此减少计数
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the removeUnlimitedCities call in the load callback, so the shared store gets
        // the unlimited entries back when this screen is destroyed.
        SelectionStore.getInstance().addUnlimitedCities();
        super.onDestroy();
    }
}
