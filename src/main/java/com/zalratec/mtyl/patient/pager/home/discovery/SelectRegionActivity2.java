/*
 * Lets the user pick a province, city and district from three linked lists and returns the choice
 * to the caller as a FillUserInfo extra plus a space-joined address string. Region data is loaded
 * through XmlParseUtils. Once loading succeeds, its unlimited entries are removed from the
 * SelectionStore singleton, the lists are read out of it and bound, and onDestroy adds those
 * entries back. A province click refills the city and district lists. A city without districts, or
 * any district click, sets RESULT_OK and closes the page through onBackPressed, and the chosen
 * district is also written to SelectionStore.
 */
package com.zalratec.mtyl.patient.pager.home.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.region.DistrictAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.CityAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.CityLeftAdapter;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择省、市、县页面
 * 使用三个ListView及对应的Adapter分别显示省、市、县数据
 * 数据来源于SelectionStore实例中的
 * ArrayList<City2> provinces;
 * ArrayList<ArrayList<City2>> cities;
 * ArrayList<ArrayList<ArrayList<City2>>> districts;
 */
public class SelectRegionActivity2 extends BaseSwipeActivity {
    private ListView provinceListView;
    private CityLeftAdapter provinceAdapter;
    private ListView cityListView;
    private CityAdapter cityAdapter;
    private ListView districtListView;
    private DistrictAdapter districtAdapter;
    /**
     * Lists handed out by SelectionStore after loading: cities.get(p) holds the cities of province
     * position p, while districts is read as districts.get(p + 1).get(c) for city c of that
     * province, as the lookups below do.
     */
    private ArrayList<City2> provinces;
    private ArrayList<ArrayList<City2>> cities;
    private ArrayList<ArrayList<ArrayList<City2>>> districts;
    /**
     * selectedProvince is one more than the province's list position: districts is indexed with it
     * directly, while provinceAdapter is read with selectedProvince - 1. It starts at 1 to match
     * province 0, which bindAdapters shows first. selectedCity is the city's position inside the
     * current province's city list.
     */
    private int selectedProvince = 1, selectedCity;
    private HashMap<City2, HashMap<City2, ArrayList<City2>>> cityTree;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region2);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.select_region));
        // The three lists are only looked up here; they get adapters in bindAdapters, after the
        // region data has loaded, and the click listeners use those adapters.
        provinceListView = (ListView)findViewById(R.id.lvProvince);
        cityListView=(ListView)findViewById(R.id.lvCity);
        districtListView=(ListView)findViewById(R.id.lvDistrict);
    }

    @Override
    protected void requestRuntimePermissions() {
        // The loading state is dismissed on the UI thread in both callback branches.
        showLoading();
        XmlParseUtils.getInstance().loadRegions(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                // Unlimited entries are removed before the lists are read so they are not offered
                // in the pickers; onDestroy calls addUnlimitedCities to put them back.
                SelectionStore.getInstance().removeUnlimitedCities();
                provinces = SelectionStore.getInstance().getCities();
                cities = SelectionStore.getInstance().getCityGroups();
                districts = SelectionStore.getInstance().getDistrictGroups();
                // Binding adapters touches views, so it is posted to the UI thread whatever thread
                // the callback runs on.
                SelectRegionActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        bindAdapters();
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                SelectRegionActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(msg, true);
                    }
                });
            }
        });
    }
    /**
     * Builds the first view: all provinces, the cities of province 0, and the districts of that
     * province's first city, read as districts.get(1).get(selectedCity) to match selectedProvince
     * = 1. If that city has no districts, SelectionStore's district falls back to its current
     * city.
     */
    private void bindAdapters() {
        //加载省、市、县级目录;
        provinceAdapter = new CityLeftAdapter(context, provinces);
        provinceListView.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter(context, getCities(0,0));
        cityListView.setAdapter(cityAdapter);
        ArrayList<City2> list=districts.get(1).get(selectedCity);
        districtAdapter=new DistrictAdapter(this,list);
        districtListView.setAdapter(districtAdapter);

        if (districtListView.getCount() == 0) {
            SelectionStore.getInstance().setDistrict(SelectionStore.getInstance().getCity());
        }
    }
    /**
     * Returns the city list of province firstposition; secondposition is not read.
     */
    private ArrayList<City2> getCities(int firstposition,int secondposition) {
        return cities.get(firstposition);
    }
    @Override
    protected void initListener() {
        findViewById(R.id.llBackImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // Changing province refreshes the cities and shows the districts of its first city,
                // with selectedCity reset to that first city.
                cityAdapter.setCities(getCities(position,0));
                cityListView.setSelection(0);
                // Example: tapping the third province (position 2) shows cities.get(2) and sets
                // selectedProvince to 3, so districts.get(3).get(0) fills the district list.
                selectedProvince = position + 1;
                selectedCity = 0;
                districtAdapter.setDistricts(districts.get(selectedProvince).get(selectedCity));
                districtListView.setSelection(0);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedCity is updated before the district lookup, which reads
                // districts.get(selectedProvince).get(selectedCity).
                selectedCity = position;
                City2 city = cityAdapter.getCity(position);
                cityAdapter.setSelectedPosition(position);
                System.out.println(""+city.getName());
                ArrayList<City2> cityDistricts=districts.get(selectedProvince).get(selectedCity);
                if (cityDistricts.size() == 0) {//该城市下没有区县时，直接返回省、市
                    // provinceAdapter is indexed by list position, hence selectedProvince - 1. The
                    // IDs go into the result as decimal strings, and the address is the province
                    // and city short names joined by one space.
                    City2 province = provinceAdapter.getCity(selectedProvince - 1);
                    City2 city2 = cityAdapter.getCity(selectedCity);
                    //返回给父页面
                    Intent intent = new Intent();
                    FillUserInfo fillUserInfo = new FillUserInfo();
                    fillUserInfo.setProvince(province.getShortname());
                    fillUserInfo.setCity(city2.getShortname());
                    fillUserInfo.setProvince(province.getShortname());
                    fillUserInfo.setHomeprovince(province.getId()+"");
                    fillUserInfo.setHomecity(city2.getId()+"");
                    intent.putExtra("data", fillUserInfo);
                    intent.putExtra("address",province.getShortname()+" "+city2.getShortname());
                    setResult(Activity.RESULT_OK, intent);
                    // onBackPressed runs after setResult has stored the result. The store's
                    // district is then set to the city itself, as bindAdapters does for a city
                    // without districts.
                    SelectRegionActivity2.this.onBackPressed();
                    SelectionStore.getInstance().setDistrict(SelectionStore.getInstance().getCity());
                } else {
                    // When the city has districts the page stays open, and the district list is
                    // refilled and scrolled to the top.
                    districtAdapter.setDistricts(cityDistricts);
                    districtListView.setSelection(0);
                }

            }
        });
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped district is saved in SelectionStore first and read back as district
                // below, so the result and the store hold the same item.
                SelectionStore.getInstance().setDistrict(districts.get(selectedProvince).get(selectedCity).get(position));
                City2 province=provinceAdapter.getCity(selectedProvince - 1);
                City2 city=cityAdapter.getCity(selectedCity);
                City2 district=SelectionStore.getInstance().getDistrict();

                Intent intent = new Intent();
                FillUserInfo fillUserInfo = new FillUserInfo();
                fillUserInfo.setProvince(province.getShortname());
                fillUserInfo.setCity(city.getShortname());
                fillUserInfo.setCounty(district.getShortname());
                fillUserInfo.setHomeprovince(province.getId()+"");
                fillUserInfo.setHomecity(city.getId()+"");
                fillUserInfo.setHomecounty(district.getId()+"");
                intent.putExtra("data", fillUserInfo);
                // The address joins the province, city and district short names with single
                // spaces.
                intent.putExtra("address",province.getShortname()+" "+city.getShortname()+" "+district.getShortname());
                setResult(Activity.RESULT_OK, intent);
                SelectRegionActivity2.this.onBackPressed();
            }
        });
    }
    private void reserved(int firstposition,int secondposition){
    }

    /**
     * 北京、天津、重庆、上海的市级目录只保留第一项；
     */
    private void trimMunicipalityCities() {
        for (int i = 0; i < cities.size(); i++) {
            City2 city = provinces.get(i);
            if ("北京".equals(city.getName()) || "天津".equals(city.getName()) || "重庆".equals(city.getName()) || "上海".equals(city.getName())) {
                ArrayList<City2> subCities = cities.get(i);
                for (int j = 0; j < subCities.size(); j++) {
                    if (j != 0) {
                        subCities.remove(j);
                        j--;
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Puts back the unlimited entries that removeUnlimitedCities took out when loading
        // succeeded, before the base class tears the page down.
        SelectionStore.getInstance().addUnlimitedCities();
        super.onDestroy();
    }
}
