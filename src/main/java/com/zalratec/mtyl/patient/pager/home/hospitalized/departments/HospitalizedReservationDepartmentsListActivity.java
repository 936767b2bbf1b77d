/*
 * Shows one hospital's header and its in-hospital departments for a chosen day, and leads from a
 * tapped department to the reservation commit screen. requestRuntimePermissions needs the views
 * found in initData; it fills the header from the intent's "data" hospital and starts the first
 * load through HospitalizedDepartmentsPresenterImpl, which answers through onError, noDepartments
 * or onSuccess. Each date change sets the presenter's start and end to the same day and reloads. A
 * tapped department is kept in a field while the user's profile is fetched, and the commit screen
 * opens only when an ID card number and name are present.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.departments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.helper.MonthCalendarDialog;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.adapter.InHospitalDepartmentAdapter;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;
import com.zalratec.mtyl.patient.pager.home.hospitalized.commit.HospitalizedReservationCommitActivity;
import com.zalratec.mtyl.patient.pager.home.hospitalized.history.HospitalizedReservationHistoryActivity;
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * 住院预约科室列表
 */
public class HospitalizedReservationDepartmentsListActivity extends BaseSwipeActivity implements HospitalizedDepartmentsContract.HospitalizedDepartmentsView {
    private ListView lvDepartment;
    private ImageView ivHospitalImg_DepartmentsList;
    private TextView tvHospitalName_DepartmentsList;
    private TextView tvHospitalLevel_DepartmentsList;
    private TextView tvMedicare_DepartmentsList;
    private TextView tvHospitalAddress_DepartmentsList;
    private TextView tvDistane_DepartmentsList;
    private TextView tvWeek_DepartmentsList;
    /**
     * Holds the shown day as "yyyy年MM月dd日" text; it is read back for the weekday, for the
     * presenter dates and for the "date" extra of the commit screen.
     */
    TextView tvDate_DepartmentsList;
    private View arlRecommend_DepartmentsList;
    /**
     * Comes from the "data" extra; its hospital id keys every department load and the history
     * screen.
     */
    private HospitalBean.InfoEntity hospital;
    /**
     * Kept in a field because the confirm listener reads the picker back from it.
     */
    private DatePickerDialog datePickerDialog;

    private InHospitalDepartmentAdapter departmentAdapter;
    private HospitalizedDepartmentsPresenterImpl presenter;
    private View mHistoryView;

    @Override
    protected void requestRuntimePermissions() {

        hospital = (HospitalBean.InfoEntity) getIntent().getSerializableExtra("data");
        // The same "date" extra fills the label here and, after conversion below, the first query;
        // when it is empty the week label keeps its layout text.
        String dateString = getIntent().getStringExtra("date");
        tvDate_DepartmentsList.setText(dateString);
        
        if (!TextUtils.isEmpty(dateString)) {
            String weekString = DateUtils2.getWeekday(dateString);
            tvWeek_DepartmentsList.setText(weekString);
        }
        
        if (hospital != null) {
            //图片
            ImageLoader.loadImage(context, ivHospitalImg_DepartmentsList, hospital.getImgurl(), R.drawable.bg_home_hospital_loading);
            //医院名
            tvHospitalName_DepartmentsList.setText(hospital.getName());
            //等级
            tvHospitalLevel_DepartmentsList.setText(AppHelper.getLevelName(hospital.getLevel()));
            //医保是否可用
            int medinsurance = hospital.getMedinsurance();
            // 0 hides the medical insurance mark and 1 shows it; any other value leaves its layout
            // visibility.
            if (medinsurance == 0) {
                tvMedicare_DepartmentsList.setVisibility(View.GONE);
            } else if (medinsurance == 1) {
                tvMedicare_DepartmentsList.setVisibility(View.VISIBLE);
            }
            //地址
            tvHospitalAddress_DepartmentsList.setText(hospital.getRegaddr());
            //经纬度
            if (hospital.getLat() != null && hospital.getLng() != null) {
                tvDistane_DepartmentsList.setText(AppHelper.getDistanceText(new LatLng(hospital.getLat(), hospital.getLng())));
            } else {
                tvDistane_DepartmentsList.setText("");
            }
            // Overrides the distance set above, so a distance is shown only when coordinates exist
            // and SelectionStore is initialized.
            if (!SelectionStore.getInstance().isInitialized()) {
                tvDistane_DepartmentsList.setText("");
            }
            //推荐
            if (hospital.getRecommend() == 1) {
                // Only ever switches the badge on; any other recommend value keeps the layout
                // default.
                arlRecommend_DepartmentsList.setVisibility(View.VISIBLE);
            }
        }

        presenter = new HospitalizedDepartmentsPresenterImpl();
        // Attached before any load, since loadDepartments calls straight into the view.
        presenter.attachView(this);

        // The first query is for the date the intent carried when it parses, else for today,
        // e.g. start = end = "2024-05-01".
        try {
            // Today is stored first so that a ParseException from the conversion below still
            // leaves a full range for today.
            String format = DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            presenter.setStartDate(format);
            presenter.setEndDate(format);
            if (!TextUtils.isEmpty(dateString)) {
                // Turns "yyyy年MM月dd日" into "yyyy-MM-dd", e.g. "2024年05月01日" becomes "2024-05-01".
                String res = DateUtils2.convertDateFormat(dateString, "yyyy年MM月dd日", "yyyy-MM-dd");
                presenter.setStartDate(res);
                presenter.setEndDate(res);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        presenter.loadDepartments(hospital.getHospital_id());
    }

    /**
     * Builds a picker that opens on today; its listener is null because the confirm button below
     * does the work.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(
                context,
                null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                int monthOfYear = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                // DatePicker months run from 0, so May comes back as 4 and becomes 5.
                int month = monthOfYear + 1;

                try {
                    long millis = DateUtils2.parseToMillis(year + "-" + month + "-" + dayOfMonth, "yyyy-MM-dd");
                    // Formatting now to a date and parsing it back gives the start of today, so an
                    // earlier day is refused while today passes; if parsing throws, the check is
                    // skipped and the day is accepted.
                    String format = DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
                    long today = DateUtils2.parseToMillis(format, "yyyy-MM-dd");
                    if (today > millis) {
                        DisplayUtils.showLastToast(context, "请选择有效日期");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Built without zero padding, e.g. year 2024, month 5, day 1 gives "2024年5月1日",
                // which is then read back for the weekday and the conversion.
                tvDate_DepartmentsList.setText(year + "年" + month + "月" + dayOfMonth + "日");
                tvWeek_DepartmentsList.setText(DateUtils2.getWeekday(tvDate_DepartmentsList.getText().toString()));
                try {
                    String res = DateUtils2.convertDateFormat(tvDate_DepartmentsList.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd");
                    presenter.setStartDate(res);
                    presenter.setEndDate(res);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reached only when the chosen day passes the check; the early return above skips
                // the reload.
                presenter.loadDepartments(hospital.getHospital_id());
            }
        });
        // Cancel has an empty handler, so the shown date and the presenter dates stay as they
        // were.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen gets the same hospital id used for loading departments.
                HospitalizedReservationHistoryActivity.startActivity(context, hospital.getHospital_id());
            }
        });
        // Tapping the week label opens the month calendar; a picked day updates both labels and
        // reloads.
        tvWeek_DepartmentsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择
                MonthCalendarDialog.show2(context, new MonthCalendarDialog.DateSelectListener() {
                    @Override
                    public void onClick(DateTime dateTime) {
                        // LocalDate.toString gives ISO yyyy-MM-dd, so the string goes to the
                        // presenter unchanged and its split parts build the label, e.g.
                        // "2024-05-01" becomes "2024年05月01日".
                        String dateStr = dateTime.toLocalDate().toString();
                        tvDate_DepartmentsList.setText(dateStr.split("-")[0] + "年" + dateStr.split("-")[1] + "月" + dateStr.split("-")[2] + "日");
                        tvWeek_DepartmentsList.setText(DateUtils2.getWeekday(tvDate_DepartmentsList.getText().toString()));//周几
                        presenter.setStartDate(dateStr);
                        presenter.setEndDate(dateStr);
                        presenter.loadDepartments(hospital.getHospital_id());
                    }
                });

            }
        });

        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in a field because the profile callback in checkPersonInfo reads it
                // later, after the response arrives.
                selectedDepartment = departmentAdapter.getDepartment(position);
                checkPersonInfo();
            }
        });
    }

    /**
     * Written on each list tap and read when the profile response arrives.
     */
    InHospitalDepartmentListBean.InfoEntity selectedDepartment;

    /**
     * Fetches the session user's profile by uid, turned into a string by concatenation, and on the
     * main thread either asks for missing details or opens the commit screen.
     */
    private void checkPersonInfo() {
        ApiClient.getInstance().getApiService().getPersonInfo(UserSession.getInstance().getUid() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // TokenObserver delivers an Object, which is cast to PersonInfoBean here.
                        handlePersonInfo((PersonInfoBean) o);
                    }

                    public void handlePersonInfo(PersonInfoBean personInfoBean) {
                        // Hands the bean to TokenObserver's own onNext before the checks below.
                        super.onNext(personInfoBean);
                        // Only result 200 is treated as success; any other code shows a failure
                        // toast.
                        if (personInfoBean.getResult() == 200) {
                            PersonInfoBean.InfoBean infoEntity = personInfoBean.getInfo();
                            //需要身份证号和姓名才能预约
                            if (TextUtils.isEmpty(infoEntity.getIdcard()) || TextUtils.isEmpty(infoEntity.getName())) {
                                new CommonDialog(context).showMessage(R.string.hint, "请先完善个人信息后再预约", R.string.cancel, R.string.begin2, false, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onOk() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(context, UserInfoDetailsActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            } else {
                                // Same extras as startCommitActivity; bunkTypeResource holds
                                // whatever was last set, standard_bunk by default.
                                Intent intent = new Intent(context, HospitalizedReservationCommitActivity.class);
                                intent.putExtra("date", tvDate_DepartmentsList.getText().toString());
                                intent.putExtra("data", selectedDepartment);
                                intent.putExtra("bunkTypeResource", bunkTypeResource);
                                startActivity(intent);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }
                    }
                });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_deparment_list);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.in_hospital_appointment);
        lvDepartment = (ListView) findViewById(R.id.lvDepartment);
        ivHospitalImg_DepartmentsList = (ImageView) findViewById(R.id.ivHospitalImg_DepartmentsList);
        tvHospitalName_DepartmentsList = (TextView) findViewById(R.id.tvHospitalName_DepartmentsList);
        tvHospitalLevel_DepartmentsList = (TextView) findViewById(R.id.tvHospitalLevel_DepartmentsList);
        tvMedicare_DepartmentsList = (TextView) findViewById(R.id.tvMedicare_DepartmentsList);
        tvHospitalAddress_DepartmentsList = (TextView) findViewById(R.id.tvHospitalAddress_DepartmentsList);
        tvDistane_DepartmentsList = (TextView) findViewById(R.id.tvDistane_DepartmentsList);
        tvDate_DepartmentsList = (TextView) findViewById(R.id.tvDate_DepartmentsList);
        tvWeek_DepartmentsList = (TextView) findViewById(R.id.tvWeek_DepartmentsList);
        arlRecommend_DepartmentsList = findViewById(R.id.arlRecommend);
        // The history entry uses the header's share slot, relabeled and made visible.
        mHistoryView = findViewById(R.id.ivShare);
        TextView mHistoryTextView = (TextView) findViewById(R.id.tvShare);
        mHistoryTextView.setText(R.string.history);
        mHistoryView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onError(String errorMessage) {
        // Failure text reported by the server is shown as a toast.
        showMsg(errorMessage);
    }

    @Override
    public void noDepartments() {
        showMsg(getString(R.string.no_departments));
        if (departmentAdapter != null) {
            // Clearing drops the previous day's list; the adapter is still null if no list has
            // loaded yet.
            departmentAdapter.clear();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSuccess(InHospitalDepartmentListBean bean) {
        // The first success builds the adapter from the info list; later ones pass the whole bean
        // to setData.
        if (departmentAdapter == null) {
            departmentAdapter = new InHospitalDepartmentAdapter(bean.getInfo());
            lvDepartment.setAdapter(departmentAdapter);
        } else {
            departmentAdapter.setData(bean);
        }
    }

    @Override
    public void showLoading2() {
        // The presenter calls the numbered variants, which map onto the base class's loading
        // indicator.
        showLoading();
    }

    @Override
    public void dismissLoading2() {
        dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        // Every view message, from this class and from the presenter, is shown as a toast.
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * String resource id for the bunk type; starts as standard_bunk, is changed by the bunk dialog
     * and is sent as the "bunkTypeResource" extra.
     */
    int bunkTypeResource = R.string.standard_bunk;

    /**
     * 床位类型
     */
    @SuppressLint("SetTextI18n")
    public void showSelectBunkDialog(final InHospitalDepartmentListBean.InfoEntity entity) {
        // Shows a bottom-anchored dialog whose width is set to the display width.
        final Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.layout_select_bunk);
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        TextView tvStandardBunk_SelectBunkDialog = (TextView) dialog.findViewById(R.id.tvStandardBunk_SelectBunkDialog);
        TextView tvICUBunk_SelectBunkDialog = (TextView) dialog.findViewById(R.id.tvICUBunk_SelectBunkDialog);
        TextView tvCancel_SelectBunkDialog = (TextView) dialog.findViewById(R.id.tvCancel_SelectBunkDialog);
        tvStandardBunk_SelectBunkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the type before starting, since startCommitActivity reads the field; ICU
                // works the same way, and cancel only closes.
                bunkTypeResource = R.string.standard_bunk;
                dialog.dismiss();
                startCommitActivity(entity);

            }
        });
        tvICUBunk_SelectBunkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bunkTypeResource = R.string.icu_bunk;
                dialog.dismiss();
                startCommitActivity(entity);
            }
        });
        tvCancel_SelectBunkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void startCommitActivity(InHospitalDepartmentListBean.InfoEntity entity) {
        // Opens the commit screen with no profile check, using the current date text and bunk
        // type.
        Intent intent = new Intent(context, HospitalizedReservationCommitActivity.class);
        intent.putExtra("date", tvDate_DepartmentsList.getText().toString());
        intent.putExtra("data", entity);
        intent.putExtra("bunkTypeResource", bunkTypeResource);
        startActivity(intent);
    }
}
