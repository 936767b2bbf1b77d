/*
 * Shows a city picker: a header row with the located city, eleven fixed hot cities, then every
 * city from a bundled SQLite database sorted by the first letter of its pinyin. A background
 * thread copies the database out of the assets once, then hotCityInit fills listCities and sets
 * the adapter on the UI thread. The side IndexView scrolls the list to a letter, and a tap posts
 * the chosen City on EventBus and closes the screen. LocationHelper's result fills the header and
 * SelectionStore.
 */
package com.zalratec.mtyl.patient.pager.home;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.PermissionsActivity;
import com.zalratec.mtyl.common.helper.LocationHelper;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.widget.IndexView;
import com.zalratec.mtyl.patient.adapter.CityListAdapter;
import com.zalratec.mtyl.patient.bean.City;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * gps选择城市界面
 */

public class GpsCityActivity extends PermissionsActivity  {
    private ListView cityListView;
    private TextView locationTextView;
    /**
     * Static so update() can hide the letter hint without an instance; onDestroy sets it back to
     * null so the field does not keep a destroyed view.
     */
    private static TextView cityHintView;
    private IndexView indexView;
    public static final int GET_CITY_RES_CODE = 1;
    private String currentCity;

    /**
     * Hot cities first, then database cities; list row i+1 shows element i because of the header
     * row, and both scrolling and tapping rely on that offset.
     */
    private ArrayList<City> listCities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_city);
        // initViews must run first: hotCityInit, posted from the loading thread, sets the adapter
        // on cityListView, and initListeners attaches to views found there.
        initViews();
        //子线程操作城市数据库
        loadCitiesInBackground();
        requestLocationPermission();
        initListeners();
    }

    private void loadCitiesInBackground(){
        new Thread() {
            @Override
            public void run() {
                // Only the file copy runs on this thread; the query in hotCityInit runs on the UI
                // thread after the copy finishes or fails.
                copyAssetDb("yurong_cities.db");
                runOnUiThread(() -> {
                    initHotCities();
                });
            }

            private void initHotCities() {
                hotCityInit();
            }
        }.start();
    }

    public void hotCityInit(){
        // Hot cities use "1" as their pinyin, which lets scrollToLetter find them for the 热 index
        // entry; each call appends to listCities, so this must run only once per activity.
        City tcity1 = new City("上海市", "1");
        listCities.add(tcity1);
        City tcity2 = new City("北京市", "1");
        listCities.add(tcity2);
        City tcity3 = new City("广州市", "1");
        listCities.add(tcity3);
        City tcity4 = new City("深圳市", "1");
        listCities.add(tcity4);
        City tcity5 = new City("武汉市", "1");
        listCities.add(tcity5);
        City tcity6 = new City("天津市", "1");
        listCities.add(tcity6);
        City tcity7 = new City("西安市", "1");
        listCities.add(tcity7);
        City tcity8 = new City("南京市", "1");
        listCities.add(tcity8);
        City tcity9 = new City("杭州市", "1");
        listCities.add(tcity9);
        City tcity10 = new City("成都市", "1");
        listCities.add(tcity10);
        City tcity11 = new City("重庆市", "1");
        listCities.add(tcity11);
        ArrayList<City> list = loadCitiesFromDatabase();
        listCities.addAll(list);
        CityListAdapter adapter = new CityListAdapter(this, listCities);
        cityListView.setAdapter(adapter);
    }

    private ArrayList<City> loadCitiesFromDatabase() {
        ArrayList<City> list = new ArrayList<>();
        //把数据储存的城市数据库拿出来************************
        try{
            //查找数据库
            File file = new File(getFilesDir().getAbsolutePath() + "/" + "yurong_cities.db");
            // Opened read-only from the copy copyAssetDb placed in the files directory; if that
            // copy is absent, opening throws, the catch prints it and an empty list comes back,
            // leaving only the hot cities on screen.
            SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = database.rawQuery("select * from city", null);
            while (cursor.moveToNext()){
                // Column 0 is skipped and columns 1 and 2 are read as name and pinyin; because of
                // select *, the table must keep that column order.
                String cityname = cursor.getString(1);
                String pinyin = cursor.getString(2);
                City mCity = new City(cityname, pinyin);
                list.add(mCity);
            }
            cursor.close();
            database.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Collections.sort is stable and the comparator looks only at the first character, so
        // cities sharing an initial keep database order: "baoding" and "beijing" compare equal as
        // "b" and "b".
        Collections.sort(list, (city1, city2) -> {
            return compareByPinyin(city1, city2);
        });
        return list;
    }

    /**
     * A null or empty pinyin makes substring throw, so every City sorted here needs at least one
     * pinyin character; String.compareTo orders by char code, putting digits and uppercase
     * initials before lowercase ones.
     */
    private static int compareByPinyin(City lhs, City rhs) {
        String pinyin1 = lhs.getPinyin().substring(0,1);
        String pinyin2 = rhs.getPinyin().substring(0,1);
        return pinyin1.compareTo(pinyin2);
    }

    private void exportCitiesToDb(ArrayList<City> listCities){
        copyAssetDb("yurong_cities.db");
        try{
            //查找数据库
            String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yurong_cities.db";
            SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = database.rawQuery("select * from city", null);
            database.execSQL("DELETE FROM CITY");
            for(City city : listCities){
                database.execSQL("INSERT INTO CITY (name,pinyin) VALUES (?,?)", new Object[]{city.getName(), city.getPinyin()});
            }
            cursor.close();
            database.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(dbPath)));
            share.setType("*/*");
            startActivity(Intent.createChooser(share, "Share"));
        }
        catch (Exception e){
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private void copyAssetDb(String db) {
        // An existing file is kept as is, so a changed asset is not copied again while the old
        // file remains.
        File file = new File(getFilesDir(), db);
        if (file.exists()) {
            Logger.e("城市数据库文件文件本地已经存在");
            return;
        }
        AssetManager assets = getAssets();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // Data goes to a .tmp file and is renamed only after a full copy, so a failed copy never
        // leaves a partial file under the final name, which the exists check would otherwise
        // accept; the next launch simply tries again.
        File tmpFile = new File(getFilesDir(), db + ".tmp");
        try {
            inputStream = assets.open(db);
            fileOutputStream = new FileOutputStream(tmpFile);
            byte[] bytes = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream; writing only len bytes keeps the last, shorter
            // chunk from carrying stale bytes of the previous one.
            while ((len = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes,0,len);
            }
            fileOutputStream.close();
            if (!tmpFile.renameTo(file)) {
                tmpFile.delete();
            }
        }catch (Exception e){
            tmpFile.delete();
            e.printStackTrace();
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    private void initViews() {
        //标题栏
        TextView title = (TextView) findViewById(R.id.public_title_tv);
        title.setText(R.string.select_address);
        //整个城市列表
        cityListView = (ListView) findViewById(R.id.lvGpsCity);
        indexView = (IndexView) findViewById(R.id.ivGpsCity);
        cityHintView = (TextView) findViewById(R.id.tvGpsCity);

        //列表头部：定位城市
        View headcityView = View.inflate(this,R.layout.item_citylist_head,null);
        locationTextView = (TextView) headcityView.findViewById(R.id.tvItemHeadCity);
        // The header makes list positions one larger than listCities indices, which
        // onCityItemClicked and scrollToLetter both account for.
        cityListView.addHeaderView(headcityView);
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    protected void initListeners() {
        findViewById(R.id.imbtn_back).setOnClickListener(view -> onBackClicked(view));
        indexView.setOnIndexChangeListener(letter -> onLetterSelected(letter));
        cityListView.setOnItemClickListener((adapterView, view, position, l) -> onCityItemClicked(adapterView, view, position, l));
    }

    /**
     * 进行2个动作
     * 1.提示当前按住的字母
     * 2.滚动到此字母对应的城市名开头的首条
     * @param letter    字母
     */
    private void onLetterSelected(String letter) {
        showLetterHint(letter);
        scrollToLetter(letter);
    }

    private void onCityItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {//点击的是定位城市item
            // The case is chosen by comparing the header's current text with string resources, so
            // those texts must differ from any city name shown there.
            if (getString(R.string.zhengzaidingwei).equals(locationTextView.getText().toString())) {
                //正在定位时，重新发起定位
                requestLocation();
                return;
            }
            if (getString(R.string.no_gps1).equals(locationTextView.getText().toString()) || getString(R.string.no_gps2).equals(locationTextView.getText().toString())) {
                //说明没开定位，打开应用设置界面
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                return;
            }
            EventBus.getDefault().post(new City(currentCity,""));
        }else {//其它的，
            // Position 3, for example, is listCities index 2, 广州市.
            EventBus.getDefault().post(listCities.get(position - 1));
        }
        // Reached after either post, so picking a city always closes this screen; only the two
        // early returns above keep it open.
        onBackPressed();
    }
    /**
     * 将主列表滚动至相应字母开头城市
     * @param letter 字母
     */
    private void scrollToLetter(String letter) {
        for(int i = 0; i < listCities.size(); i++) {
            City city = listCities.get(i);
            String firstLetter = city.getPinyin().substring(0, 1);

            if(firstLetter.toUpperCase().equals(letter)){
                cityListView.setSelection(i+1);//+1是因为列表有一个头部
                return;
            }
            // Hot cities come first, so 热 matches at i = 0 and selects row 1, the first hot city
            // below the header.
            if(letter.equals("热") && firstLetter.equals("1")){
                cityListView.setSelection(i+1);
                return;
            }
            // This check sits inside the loop, so 定 scrolls to the header only when listCities is
            // not empty; a letter no city starts with leaves the list where it is.
            if (letter.equals("定")) {
                //滚动到最头部
                cityListView.setSelection(0);
                return;
            }
        }
    }

    //显示正在查址的字母
    private void showLetterHint(String letter) {
        cityHintView.setVisibility(View.VISIBLE);
        cityHintView.setText(letter);
    }

    //隐藏字母提示
    public static void update(){
        // Null-checked so it can be called when no such screen is alive; it only hides the hint
        // and leaves its text.
        if (cityHintView != null) {
            cityHintView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestLocation() {
        new LocationHelper(getApplicationContext(), location -> onLocationReceived(location)).startLocating();
    }

    private void onLocationReceived(AMapLocation location) {
        if (location == null) {
            return;
        }
        LatLng latLngNew = new LatLng(location.getLatitude(), location.getLongitude());
        SelectionStore.getInstance().setLocation(latLngNew);
        currentCity = location.getCity();
        // runOnUiThread runs the update at once if already on the UI thread and posts it
        // otherwise, since the header TextView may only be touched there.
        runOnUiThread(() -> showLocatedCity());
    }

    private void showLocatedCity() {
        if (!TextUtils.isEmpty(currentCity)) {
            locationTextView.setText(currentCity);
            SelectionStore.getInstance().setInitialized(true);
        }else{
            // An empty city name is treated as a failed location: the header shows no_gps2, which
            // makes a header tap open the app settings.
            SelectionStore.getInstance().setInitialized(false);
            locationTextView.setText(R.string.no_gps2);
        }
    }

    @Override
    public void permissionRejectL() {
        super.permissionRejectL();
        SelectionStore.getInstance().setInitialized(false);
        locationTextView.setText(R.string.no_gps2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cityHintView = null;
    }

}
