/*
 * Shows a table of in-hospital patient counts and fees, with one row per department and one column
 * per category, for a chosen patient status and date range. A query first fetches the statistics
 * type list, joins its ids with commas, and sends them with the status code and the two date
 * labels to the statistics request. The response is serialized back to JSON and rebuilt by
 * parseStatistics into title and row beans. parseStatistics adds a total column and a summary row
 * of column sums, fills the header strip and gives the rows to the adapter with the synchronized
 * scroller. Touches on the header and the list are forwarded to that scroller, while the status
 * menu and date pickers only change the inputs that the next query reads.
 */
package com.zalratec.mtyl.doctor.ui.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.doctor.adapter.StatisticsInHospitalPatientAdapter;
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalPatientInfoBean;
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalPatientInfoBean.RowsInfoEntity;
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalPatientInfoBean2;
import com.zalratec.mtyl.doctor.bean.StatisticsTypeInfoBean;
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the query inputs (the status code and the two date labels) between user actions and the
 * next request. initListener dereferences views found in initData, so it relies on initData having
 * run first.
 */
public class StatisticsInHospitalPatientActivity extends BaseSwipeActivity {

    private TextView patientRangeText;
    private TextView startDateText;
    private TextView endDateText;

    private View queryButton;

    private SynScrollerLayout scrollerLayout;
    private RecyclerView recyclerView;
    private LinearLayout topScrollLayout;

    private LinearLayout titleContainer;

    /**
     * Status code sent to the server. Values 1 to 6 come from the popup menu, and 3 (the default,
     * also set by the zaiyuan item) blocks date picking.
     */
    private int patientStatus = 3;
    /**
     * Seeds the date labels with today's date in yyyy-MM-dd. Requests read the labels, not these
     * fields, so changing these after initData has no effect on queries.
     */
    private String startDate = DateUtils2.formatNow("yyyy-MM-dd");
    private String endDate = DateUtils2.formatNow("yyyy-MM-dd");
    private View loadingView;
    /**
     * Shown when either request fails or the response cannot be parsed; tapping it reruns the
     * whole two-step query.
     */
    View errorView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_statistics_in_hospital_patient);
        recyclerView = (RecyclerView) findViewById(R.id.rvExcelContentDetails);
        scrollerLayout = (SynScrollerLayout) findViewById(R.id.synScroller_inHospitalPatientStatistics);
        topScrollLayout = (LinearLayout) findViewById(R.id.itemTopScrollLayout);
        titleContainer = (LinearLayout) findViewById(R.id.itemTopScrollTypeList);
        queryButton = findViewById(R.id.tvQuery_inHospitalPatientStatistics);
        patientRangeText = (TextView) findViewById(R.id.tvPatientRange_inHospitalPatientStatistics);
        startDateText = (TextView) findViewById(R.id.tvStartDate_inHospitalPatientStatistics);
        endDateText = (TextView) findViewById(R.id.tvEndDate_inHospitalPatientStatistics);
        topScrollLayout.setClickable(false);
        recyclerView.setClickable(false);
        errorView = findViewById(R.id.viewExcelContentError);
        loadingView = findViewById(R.id.viewExcelContentLoading);
        // The header strip stays invisible until parseStatistics has built its column titles, so
        // no empty header shows during the first load.
        topScrollLayout.setVisibility(View.INVISIBLE);
        startDateText.setText(startDate);
        endDateText.setText(endDate);
        ((TextView) findViewById(R.id.tvTitle_navigationBar)).setText("住院病人汇总统计");

    }

    @Override
    protected void requestRuntimePermissions() {
        // The first query runs from the permission step rather than from initData.
        requestStatistics();
    }

    /**
     * Opens a date dialog that starts at today's date, not at the date already in the label, and
     * writes the chosen date back into that label. The next query picks it up from there.
     */
    private void showDatePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                String day;
                String month;
                // DatePicker months are zero-based, hence m + 1. Both parts are zero-padded, so m
                // = 0 and d = 5 give month "01" and day "05".
                if (d < 10) {
                    day = "0" + d;
                } else {
                    day = "" + d;
                }
                if (m + 1 < 10) {
                    month = "0" + (m + 1);
                } else {
                    month = "" + (m + 1);
                }
                textView.setText(y + "-" + month + "-" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Back or an outside touch closes the dialog and leaves the label unchanged.
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();
    }

    /**
     * Chains two requests with flatMap: the types call feeds its ids into the statistics call, and
     * only the statistics response reaches the observer. The chain subscribes on the io scheduler
     * and observes on the main thread, so handleResult and parseStatistics run on the UI thread.
     */
    private void requestStatistics() {
        showLoading("数据加载中...\n需要一点时间，请您耐心等待");
        final ApiService apiService = ApiClient.getInstance().getApiService();
        // First fetch the statistics types, then query the statistics for all of their ids
        apiService.getStatisticsTypes(UserSession.getInstance().getUid())
                .flatMap(new Function<ResponseDataBaseBean<ArrayList<StatisticsTypeInfoBean>>, ObservableSource<ResponseDataBaseBean<StatisticsInHospitalPatientInfoBean2>>>() {
                    @Override
                    public ObservableSource<ResponseDataBaseBean<StatisticsInHospitalPatientInfoBean2>> apply(ResponseDataBaseBean<ArrayList<StatisticsTypeInfoBean>> response) throws Exception {
                        String ids = "";
                        // When the types call does not return 200, ids stays empty and the
                        // statistics request is still sent, with an empty id string.
                        if(response.getResult() == 200){
                            ArrayList<String> idList = new ArrayList<>();
                            ArrayList<StatisticsTypeInfoBean> arrayList = response.getInfo();
                            for(StatisticsTypeInfoBean bean : arrayList){
                                idList.add(bean.getId());
                            }
                            // Ids keep the server's order, so ids "a" and "b" become "a,b".
                            ids = TextUtils.join(",", idList);
                            showLoading("数据加载中...\n需要一点时间，请您耐心等待");
                        }
                        // Dates are read from the labels at request time. Whatever the pickers
                        // last wrote is sent, even in status 3 where picking is blocked.
                        return apiService.getInHospitalPatientStatistics(UserSession.getInstance().getUid(), startDateText.getText().toString(),
                                endDateText.getText().toString(), patientStatus, ids);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.ResponseObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseDataBaseBean) object);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean response) {
                        super.handleResult(response);
                        if (response.getResult() == 200) {
                            errorView.setVisibility(View.GONE);
                            try {
                                // The info payload is typed generically, so it is turned back into
                                // JSON text and read field by field instead of being used as a
                                // bean.
                                parseStatistics(new Gson().toJson(response.getInfo()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errorView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                            }
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and exceptions from either request in the chain end
                        // here.
                        super.onError(e);
                        errorView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds the table model from "title" and "rows", adds a total column and a summary row, then
     * binds everything on the UI thread. A missing key throws JSONException to the caller, and the
     * return value is always false.
     */
    private boolean parseStatistics(String json) throws JSONException {
        JSONObject info = new JSONObject(json);
        JSONArray title = info.getJSONArray("title");
        JSONArray rows = info.getJSONArray("rows");
        final StatisticsInHospitalPatientInfoBean patientInfo = new StatisticsInHospitalPatientInfoBean();
        patientInfo.setTitle(new ArrayList<StatisticsInHospitalPatientInfoBean.TitleInfoEntity>());
        patientInfo.setRows(new ArrayList<StatisticsInHospitalPatientInfoBean.RowsInfoEntity>());
        for (int pos = 0; pos < title.length(); pos++) {
            StatisticsInHospitalPatientInfoBean.TitleInfoEntity titleInfoEntity = new StatisticsInHospitalPatientInfoBean.TitleInfoEntity();
            JSONObject object = title.getJSONObject(pos);
            titleInfoEntity.setName(object.getString("name"));
            titleInfoEntity.setId(object.getString("id"));
            // All three title fields are required; getString throws if any is absent.
            titleInfoEntity.setOrdersn(object.getString("ordersn"));
            patientInfo.getTitle().add(titleInfoEntity);
        }
        // The first column holds each row's total
        StatisticsInHospitalPatientInfoBean.TitleInfoEntity entity = new StatisticsInHospitalPatientInfoBean.TitleInfoEntity();
        entity.setName("合计");
        // Inserting at index 0 moves the server titles to positions 1..N. That is why the row cell
        // at index i reads the keys patientCount{i} and patientFee{i}.
        patientInfo.getTitle().add(0, entity);
        for (int pos = 0; pos < rows.length(); pos++) {
            JSONObject object = rows.getJSONObject(pos);
            StatisticsInHospitalPatientInfoBean.RowsInfoEntity rowsInfoEntity = new StatisticsInHospitalPatientInfoBean.RowsInfoEntity();
            rowsInfoEntity.setSumCount(object.getString("sumCount"));
            rowsInfoEntity.setDepartName(object.getString("departName"));
            rowsInfoEntity.setSumFeeamt(object.getString("sumFeeamt"));
            rowsInfoEntity.setPatientList(new ArrayList<RowsInfoEntity.Patient>());
            // Each row gets one cell per title, N + 1 in total, so row cells and header columns
            // line up by index.
            for (int index = 0; index < patientInfo.getTitle().size(); index++) {
                StatisticsInHospitalPatientInfoBean.RowsInfoEntity.Patient cell = new StatisticsInHospitalPatientInfoBean.RowsInfoEntity.Patient();
                if (index == 0) {
                   cell.setPatientCount(rowsInfoEntity.getSumCount());
                   cell.setPatientFee(rowsInfoEntity.getSumFeeamt());
                } else {
                    // With three server titles, cells 1 to 3 read patientCount1/patientFee1
                    // through patientCount3/patientFee3. A row missing any of these keys stops the
                    // whole parse.
                    String sumCount = object.getString("patientCount" + index);
                    String patientFee = object.getString("patientFee" + index);
                    cell.setPatientCount(sumCount);
                    cell.setPatientFee(patientFee);
                }
                rowsInfoEntity.getPatientList().add(cell);
            }
            patientInfo.getRows().add(rowsInfoEntity);
        }
        // Append a summary row with the totals over all departments
        Format format = new DecimalFormat("#,##0.00");
        RowsInfoEntity patients = new RowsInfoEntity();
        // Counts are parsed with Integer.valueOf and fees as doubles after removing grouping
        // commas. A fee such as "1,200.00" is accepted, but a count must be a plain integer
        // string.
        double fees = 0;
        int counts = 0;
        for (int index = 0; index < patientInfo.getRows().size(); index++) {
            RowsInfoEntity departmentRow = patientInfo.getRows().get(index);
            counts += Integer.valueOf(departmentRow.getSumCount());
            // For two rows with sumCount 3 and 4 and sumFeeamt "1,200.00" and "34.50", counts ends
            // at 7 and fees at 1234.5.
            fees += Double.parseDouble(departmentRow.getSumFeeamt().replaceAll(",", ""));
        }
        patients.setSumCount(counts + "");
        patients.setDepartName("合计：");
        // With the pattern "#,##0.00", the integer part always has at least one digit, so a zero
        // total formats as "0.00". For example, 1234.5 becomes "1,234.50".
        patients.setSumFeeamt(format.format(fees).equals(".00") ? "0.00" : format.format(fees));
        patients.setPatientList(new ArrayList<RowsInfoEntity.Patient>());
        // The summary row's first cell mirrors its grand totals, matching index 0 of the
        // department rows. The column loop below appends cells 1..N after it.
        RowsInfoEntity.Patient patient = new RowsInfoEntity.Patient();
        patient.setPatientCount(patients.getSumCount());
        patient.setPatientFee(patients.getSumFeeamt());
        patients.getPatientList().add(patient);
        patientInfo.getRows().add(patients);


        // Column totals, skipping the summary row itself
        for (int i = 0; i < patientInfo.getTitle().size(); i++) {
            // Column 0 is skipped because the summary row's first cell already holds the grand
            // totals.
            if (i != 0) {
                RowsInfoEntity.Patient columnTotal = new RowsInfoEntity.Patient();
                double fee = 0;
                int count = 0;
                for (int l = 0; l < patientInfo.getRows().size(); l++) {
                    // The summary row is the last row and holds only its first cell at this point,
                    // so it is left out; get(i) on it would fail.
                    if (l != patientInfo.getRows().size() - 1) {
                        RowsInfoEntity.Patient columnCell = patientInfo.getRows().get(l).getPatientList().get(i);
                        count += Integer.valueOf(columnCell.getPatientCount());
                        fee += Double.parseDouble(columnCell.getPatientFee().replaceAll(",", ""));
                    }
                }
                columnTotal.setPatientCount(count + "");
                // Each column total is formatted like the grand total, so fees 10 and 2.5 give
                // "12.50".
                columnTotal.setPatientFee(format.format(fee).equals(".00") ? "0.00" : format.format(fee));
                patients.getPatientList().add(columnTotal);
            }
        }
        // handleResult already runs on the main thread, so this Runnable executes at once instead
        // of being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Header cells are rebuilt from scratch, so repeated queries do not stack titles
                // from earlier results.
                titleContainer.removeAllViews();
                for (int pos = 0; pos < patientInfo.getTitle().size(); pos++) {
                    View itemView = View.inflate(context, R.layout.item_excel_top_title_type, null);
                    ((TextView) itemView.findViewById(R.id.tvExcelName_topType)).setText(patientInfo.getTitle().get(pos).getName());
                    titleContainer.addView(itemView);
                }
                // A new layout manager and adapter are set on each successful parse, which
                // replaces the previous table.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                StatisticsInHospitalPatientAdapter adapter = new StatisticsInHospitalPatientAdapter(patientInfo.getRows(), scrollerLayout);
                recyclerView.setAdapter(adapter);
                topScrollLayout.setVisibility(View.VISIBLE);
                // On a parse failure or a failed load the caller hides it for the error view.
                dismissLoading();
                loadingView.setVisibility(View.GONE);
            }
        });
        return false;
    }

    /**
     * Reads the stream fully in 1024-byte chunks and decodes it with the platform default charset.
     * Any exception returns null, and the streams are closed only when reading succeeds.
     */
    public String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            bo.close();
            is.close();
            byte[] bytes = bo.toByteArray();
            return new String(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        findViewById(R.id.ivBackNav).setOnClickListener(v->onBackClick(v));
        // The scroller accepts row clicks but does nothing with them.
        scrollerLayout.setOnItemClickListener(new SynScrollerLayout.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });

        // The list and the header strip each get their own listener instance, and both forward
        // touches to the same scroller.
        recyclerView.setOnTouchListener(createTouchListener());

        topScrollLayout.setOnTouchListener(createTouchListener());

        errorView.setOnClickListener(v->onRetryClick(v));

        patientRangeText.setOnClickListener(v->onStatusClick(v));

        startDateText.setOnClickListener(v->onStartDateClick(v));

        endDateText.setOnClickListener(v->onEndDateClick(v));

        // Query and retry both rerun the full two-step request with the current labels and status.
        queryButton.setOnClickListener(this::onQueryClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRetryClick(View view) {
        requestStatistics();
    }

    private void onStatusClick(View view) {
        showStatusMenu();
    }

    private void onStartDateClick(View view) {
        // Status 3 blocks choosing dates and shows a toast. The dates already in the labels are
        // still sent with the query.
        if (patientStatus == 3) {
            DisplayUtils.showCenteredShortToast(context, "查询在院病人时不能指定日期范围");
            return;
        }
        showDatePicker(startDateText);
    }

    private void onEndDateClick(View view) {
        if (patientStatus == 3) {
            DisplayUtils.showCenteredShortToast(context, "查询在院病人时不能指定日期范围");
            return;
        }
        showDatePicker(endDateText);
    }

    private void onQueryClick(View view) {
        requestStatistics();
    }

    private void showStatusMenu() {
        PopupMenu popupMenu = new PopupMenu(context, patientRangeText);
        popupMenu.setOnMenuItemClickListener(this::onStatusSelected);
        popupMenu.getMenuInflater().inflate(R.menu.statistics_inhospital_patient, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Maps each menu item to a status code and label. Dates are made clickable first and disabled
     * again only for code 3. An unknown item leaves status and label unchanged but still counts as
     * handled. Choosing a status does not start a query.
     */
    private boolean onStatusSelected(MenuItem item) {
        startDateText.setClickable(true);
        endDateText.setClickable(true);
        switch (item.getItemId()) {
            case R.id.ruyuan:
                patientRangeText.setText("入院");
                patientStatus = 1;
                break;
            case R.id.chuyuan:
                patientRangeText.setText("出院");
                patientStatus = 2;
                break;
            case R.id.zaiyuan:
                patientRangeText.setText("在院");
                patientStatus = 3;
                startDateText.setClickable(false);
                endDateText.setClickable(false);
                break;
            case R.id.siwang:
                patientRangeText.setText("死亡");
                patientStatus = 4;
                break;
            case R.id.guazhang:
                patientRangeText.setText("挂账");
                patientStatus = 5;
                break;
            case R.id.yijiesuan:
                patientRangeText.setText("已结算");
                patientStatus = 6;
                break;
            default:
                break;
        }
        return true;
    }

    @NonNull
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        // Forward touches to the synchronized scroller so all rows scroll together
        return (v, event) -> {
            scrollerLayout.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the list or header still handles it
            // after the scroller has seen it.
            return false;
        };
    }
}
