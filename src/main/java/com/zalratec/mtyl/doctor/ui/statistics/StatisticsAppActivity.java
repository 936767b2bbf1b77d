/*
 * Shows an app operations statistics table for a chosen date range, defaulting from the first day
 * of the current month to today. queryStatistics runs once from requestRuntimePermissions and
 * again on each tap of the query icon or query text. It reads the two date labels, rejects an end
 * before the start, and fetches the current user's figures on an IO thread with the result handled
 * on the main thread. For a result of 200, handleStatisticsList builds five fixed column titles
 * and a leading total row ahead of the server rows. showStatistics then renders the titles into
 * titleLayout and the rows into the RecyclerView. Touches on the RecyclerView and the top strip
 * are passed on to the SynScrollerLayout.
 */
package com.zalratec.mtyl.doctor.ui.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.doctor.adapter.StatisticsAppAdapter;
import com.zalratec.mtyl.doctor.bean.StatisticsAPPInfoBean2;
import com.zalratec.mtyl.doctor.bean.StatisticsAppInfoBean;
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout;
import com.zalratec.publicutils.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

public class StatisticsAppActivity extends BaseSwipeActivity {
    private SynScrollerLayout scrollerLayout;

    private RecyclerView detailsRecyclerView;
    private LinearLayout topScrollLayout, titleLayout;
    private View queryText, emptyView;
    private View queryIcon;
    private TextView startDateText, endDateText;
    private int visibleColumnCount = 3;
    /**
     * These defaults are computed when the activity object is built and copied into the date
     * labels in initData; queryStatistics reads the labels, not these fields.
     */
    private String startDate = DateUtils2.getFirstDayOfMonth("yyyy-MM-dd");
    private String endDate = DateUtils2.formatNow("yyyy-MM-dd");

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_statistics_app);

        detailsRecyclerView = findViewById(R.id.rvExcelContentDetails);
        scrollerLayout = findViewById(R.id.synScrollerLayout);
        topScrollLayout = findViewById(R.id.itemTopScrollLayout);
        titleLayout = findViewById(R.id.title2);
        queryText = findViewById(R.id.tvQuery_inHospitalPatientStatistics);
        startDateText = findViewById(R.id.tvStartDate_inHospitalPatientStatistics);
        endDateText = findViewById(R.id.tvEndDate_inHospitalPatientStatistics);
        topScrollLayout.setClickable(false);
        detailsRecyclerView.setClickable(false);

        queryIcon = findViewById(R.id.imgSearch_inspectionResult);
        emptyView = findViewById(R.id.download_page_tip);
        // The header strip stays invisible until showStatistics renders the first successful
        // result.
        topScrollLayout.setVisibility(View.INVISIBLE);
        startDateText.setText(startDate);
        endDateText.setText(endDate);
        ((TextView)findViewById(R.id.tvDescription_title)).setText("APP运营情况统计");

    }

    @Override
    protected void requestRuntimePermissions() {
        // The first query is started from this hook, after initData has set up the views and date
        // labels.
        queryStatistics();
    }

    @SuppressLint("SetTextI18n")
    private void showDatePicker(TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Zero-pads both parts: day 5 becomes "05", and DatePicker's zero-based month 0 is
                // incremented to 1 and written as "01", giving year-01-05.
                String dayStr = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                month++;
                String monthStr = month < 10 ? "0" + month : month + "";
                dateText.setText(year+ "-" + monthStr + "-" + dayStr);
            }
        };
        // The dialog always opens on today's date, whatever the label currently shows.
        DatePickerDialog pickerDialog = new DatePickerDialog(context,
                listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.setCancelable(true);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    private void queryStatistics() {
        String stDate = startDateText.getText().toString();
        String enDate = endDateText.getText().toString();
        // When DateUtils2.isDayOnOrBefore returns false for the two label strings, a toast is
        // shown and no request is sent or loading shown.
        if (!DateUtils2.isDayOnOrBefore(stDate, enDate)) {
            Toast.makeText(context, "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // The request runs on the IO scheduler and its results are delivered on the Android main
        // thread.
        ApiClient.getInstance().getApiService().getAppStatistics(UserSession.getInstance().getUid(), stDate, enDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onNext(Object o) {
                // onNext casts the item and routes it through the overridden handleResult, which
                // calls the inherited handling first.
                ResponseDataBaseBean responseData = (ResponseDataBaseBean) o;
                handleResult(responseData);
            }

            @Override
            public void handleResult(ResponseDataBaseBean responseData) {
                super.handleResult(responseData);
                // Only a result of 200 builds a table; any other result gets only the inherited
                // handling.
                if (responseData.getResult() == 200) {
                    ArrayList<StatisticsAppInfoBean> appInfoBeans = (ArrayList<StatisticsAppInfoBean>) responseData.getInfo();
                    handleStatisticsList(appInfoBeans);
                }
            }
        });
    }

    private boolean handleStatisticsList(ArrayList<StatisticsAppInfoBean> appInfoBeans) {
        StatisticsAPPInfoBean2 appInfoBean2 = new StatisticsAPPInfoBean2();
        appInfoBean2.setTitle(new ArrayList<>());
        appInfoBean2.setRows(new ArrayList<>());
        String keyWordStr = (String) PreferenceStore.getPreferences(context).get("search_keyword", "");
        Gson gson = new Gson();
        ArrayList<String> strings = gson.fromJson(keyWordStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        //初始化title
        appInfoBean2.getTitle().add("用户注册量");
        appInfoBean2.getTitle().add("挂号数量");
        appInfoBean2.getTitle().add("门诊缴费次数");
        appInfoBean2.getTitle().add("住院预交费次数");
        appInfoBean2.getTitle().add("医生咨询次数");

        // Inserts a blank placeholder at index 0 of the caller's list, which then becomes the
        // total row. With server rows A and B, the list becomes [placeholder, A, B] and the rows
        // become [total, A, B].
        appInfoBeans.add(0, new StatisticsAppInfoBean());
        for (int x = 0; x < appInfoBeans.size(); x++) {
            StatisticsAppInfoBean info = appInfoBeans.get(x);
            if (x == 0) {
                //统计第一排
                StatisticsAppInfoBean allCountInfo = new StatisticsAppInfoBean();
                allCountInfo.setRegtime("总计：");
                for (int y = 0; y < appInfoBeans.size(); y++) {
                    StatisticsAppInfoBean info2 = appInfoBeans.get(y);
                    allCountInfo.setReg_count(allCountInfo.getReg_count() + info2.getReg_count());
                    allCountInfo.setCr_count(allCountInfo.getCr_count() + info2.getCr_count());
                    allCountInfo.setUser_count(allCountInfo.getUser_count() + info2.getUser_count());
                    allCountInfo.setHhp_count(allCountInfo.getHhp_count() + info2.getHhp_count());
                    allCountInfo.setHip_count(allCountInfo.getHip_count() + info2.getHip_count());
                }
                appInfoBean2.getRows().add(allCountInfo);
            } else {
                appInfoBean2.getRows().add(info);
            }
        }
        //在主线程中展示
        runOnUiThread(() -> {
            showStatistics(appInfoBean2);
        });
        return false;
    }

    private void showStatistics(StatisticsAPPInfoBean2 statisticsPatientInfoBean) {
        // Old headers are removed so repeated queries do not stack duplicate title columns.
        titleLayout.removeAllViews();
        for (int x = 0; x < statisticsPatientInfoBean.getTitle().size(); x++) {
            View item = View.inflate(context, R.layout.item_excel_top_title_type_app_layout, null);
            TextView titleName = item.findViewById(R.id.tvExcelName_topType);
            titleName.setText(statisticsPatientInfoBean.getTitle().get(x));
            titleLayout.addView(item);
        }
        // Each query installs a new layout manager and a new adapter instead of updating the
        // existing ones.
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        StatisticsAppAdapter adapter = new StatisticsAppAdapter(statisticsPatientInfoBean.getRows(), scrollerLayout, statisticsPatientInfoBean.getTitle());
        detailsRecyclerView.setAdapter(adapter);
        topScrollLayout.setVisibility(View.VISIBLE);
        // Loading is dismissed only on this successful rendering path in this class.
        dismissLoading();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(view -> {
            onBackClick(view);
        });
        scrollerLayout.setOnItemClickListener(new SynScrollerLayout.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        // The RecyclerView and the top strip each get their own listener instance, and both
        // forward touches the same way.
        detailsRecyclerView.setOnTouchListener(createTouchListener());
        topScrollLayout.setOnTouchListener(createTouchListener());
        queryIcon.setOnClickListener(view -> {
            onQueryIconClick(view);
        });
        startDateText.setOnClickListener(view -> {
            onStartDateClick(view);
        });
        endDateText.setOnClickListener(view -> {
            onEndDateClick(view);
        });
        queryText.setOnClickListener(view -> {
            onQueryTextClick(view);
        });
    }

    private void onQueryIconClick(View view) {
        queryStatistics();
    }

    private void onStartDateClick(View view) {
        showDatePicker(startDateText);
    }

    private void onEndDateClick(View view) {
        showDatePicker(endDateText);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onQueryTextClick(View view) {
        queryStatistics();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    private View.OnTouchListener createTouchListener() {
        return (view, motionEvent) -> {
            return onScrollTouch(view, motionEvent);
        };
    }

    private boolean onScrollTouch(View view, MotionEvent e) {
        // Every touch is also handed to scrollerLayout. Returning false leaves the touched view to
        // process the event as usual.
        scrollerLayout.onTouchEvent(e);
        return false;
    }
}
