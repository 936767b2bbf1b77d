/*
 * Shows the result of a registration order identified by a bill code from the launching Intent. It
 * fetches the order details and fills in the date, hospital, department, order number and status.
 * It then chooses which take-number control to show from the payment state, fee, status, clinic
 * date and end time. Tapping the take-number button asks for confirmation and calls the
 * take-number API, which on success opens the order detail screen and closes this one.
 * orderDetails is set only by a successful details response, and the take-number and line-up
 * handlers read it, so they depend on that load having finished.
 */
package com.zalratec.mtyl.patient.pager.home.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberInfoEntity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.publicutils.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegistrationSuccessActivity extends BaseActivity {
    /**
     * Key shared by startActivity, which writes the bill code, and requestRuntimePermissions,
     * which reads it back.
     */
    private static final String BILL_CODE_EXTRA = "bill_code";
    private View takeNumberButton;
    private TextView orderNumberView;
    private TextView statusView;
    private TextView dateView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView detailsView;
    /**
     * Null until fillData runs with a response whose result is 200.
     */
    private RegistrationOrderDetailsBean orderDetails;
    String billCode;
    private TextView lineUpView;
    private View takeNumberLayout;
    private View takeNumberClockLayout;
    private TextView orderStatusView;
    private View lineUpLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration_success);
        orderNumberView = findViewById(R.id.tvReservationOrder_ReservationSuccess);
        statusView = findViewById(R.id.tvOrderState_ReservationSuccess);
        dateView = findViewById(R.id.tvJiuZhenDate_ReservationSuccess);
        hospitalView = findViewById(R.id.tvJiuZhenHospital_ReservationSuccess);
        departmentView = findViewById(R.id.tvJiuZhenDepartment_ReservationSuccess);
        detailsView = findViewById(R.id.tvSeeOrderDetails_ReservationSuccess);
        TextView hintView = findViewById(R.id.tvHint_ReservationSuccess);
        View titleView = findViewById(R.id.tvTitle);
        titleView.setVisibility(View.GONE);

        lineUpLayout = findViewById(R.id.llLineUp_lineupTakeNumber);
        orderStatusView = findViewById(R.id.tvOrderStatus_lineupTakeNumber);
        takeNumberButton = findViewById(R.id.tvTakeNumber_lineupTakeNumber);
        lineUpView = findViewById(R.id.tvLineUp_lineupTakeNumber);
        takeNumberLayout = findViewById(R.id.llTakeNumber_lineupTakeNumber);
        takeNumberClockLayout = findViewById(R.id.clTackNumber_lineupTakeNumber);

        String tip = "· 可于就诊当日到<<排队叫号>>页面进行“手机端取号”，不必再去医院窗口排队取号。";
        SpannableStringBuilder styledStr = new SpannableStringBuilder(tip);

        styledStr.setSpan(new BackgroundColorSpan(Color.RED), 22, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold span covers indices 22 up to but not including 27, five characters of the tip.
        // Only this spannable is set on hintView.
        Spannable spannable= Spannable.Factory.getInstance().newSpannable("· 可于就诊当日到<<排队叫号>>页面进行“手机端取号”，不必再去医院窗口排队取号。");
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 22, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintView.setText(spannable);
    }

    @Override
    protected void requestRuntimePermissions() {
        // A missing or empty bill code returns before any request is made, leaving the layout's
        // placeholder text on screen and no order details loaded.
        billCode = getIntent().getStringExtra(BILL_CODE_EXTRA);
        if (TextUtils.isEmpty(billCode)) {
            return;
        }

        showLoading();

        ApiClient.getInstance().getApiService().getRegistrationOrderDetails(String.valueOf(UserSession.getInstance().getUid()),
                billCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object res) {
                        // The response is cast without a check. Only a result of 200 fills the
                        // screen; any other result shows the server's error text in a dialog.
                        ResponseDataBaseBean<RegistrationOrderDetailsBean> bean = (ResponseDataBaseBean<RegistrationOrderDetailsBean>) res;
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            fillData(bean);
                        }
                        else {
                            showErrorDialog(bean.getError(), true);
                        }
                    }
                });
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void fillData(ResponseDataBaseBean<RegistrationOrderDetailsBean> bean) {

        orderDetails = bean.getInfo();
        try {
            // Turns a yyyy-MM-dd clinic date into the yyyy年MM月dd日 form and appends the start time.
            // If parsing fails, only the date line is skipped and the remaining fields are still
            // filled.
            String date = DateUtils2.convertDateFormat(orderDetails.getClinic_date(), "yyyy-MM-dd", "yyyy年MM月dd日");
            dateView.setText(date + " " + orderDetails.getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        hospitalView.setText(orderDetails.getHsp_name());
        departmentView.setText(orderDetails.getDep_name());
        orderNumberView.setText(orderDetails.getBill_code());
        statusView.setText(AppHelper.getRegistrationStatusText(orderDetails));

        // && binds tighter than ||, so this reads as status 2 together with either pay_status 1 or
        // a fee of exactly 0.0. For any other order, the take-number views keep their layout
        // state.
        if (orderDetails.getPay_status() == 1 && orderDetails.getStatus() == 2
                ||
                (orderDetails.getFee() == 0.0 && orderDetails.getStatus() == 2)) {
            String date = orderDetails.getClinic_date();
            // Today's date is formatted in the device's default time zone and compared as text, so
            // the clinic date must be in exactly yyyy-MM-dd form to match.
            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (todayDate.equals(date)) {
                takeNumberClockLayout.setVisibility(View.INVISIBLE);
                takeNumberLayout.setVisibility(View.INVISIBLE);
                takeNumberButton.setVisibility(View.VISIBLE);
                orderStatusView.setText("可取号");
                takeNumberButton.setBackgroundResource(R.drawable.btn_bg_take_number);
            } else {
                takeNumberClockLayout.setVisibility(View.VISIBLE);
                takeNumberLayout.setVisibility(View.INVISIBLE);
                takeNumberButton.setVisibility(View.INVISIBLE);
                orderStatusView.setText("未到取号时间");
            }

            // Runs after the today check and can override it. For a clinic date of today whose end
            // time has already passed, the "可取号" state set above is replaced by the expired text
            // and the inactive button background.
            String clinicDate = date + " " + orderDetails.getEnd_time();

            try {
                if (DateUtils2.parseToMillis(clinicDate, "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
                    takeNumberClockLayout.setVisibility(View.INVISIBLE);
                    takeNumberLayout.setVisibility(View.INVISIBLE);
                    takeNumberButton.setVisibility(View.VISIBLE);
                    orderStatusView.setText("取号时间已过");

                    takeNumberButton.setBackgroundResource(R.drawable.btn_bg_take_number_no);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        detailsView.setOnClickListener(this::onDetailsClick);
        takeNumberButton.setOnClickListener(this::onTakeNumberClick);
        // Clicks on takeNumberClockLayout go to the line-up handler, which only reacts on days
        // other than the clinic date.
        takeNumberClockLayout.setOnClickListener(this::onLineUpClick);
    }

    private void onDetailsClick(View view) {
        if (TextUtils.isEmpty(billCode)) {
            return;
        }
        ReservationOrderDetailActivity.startActivity(context, billCode, true);
        finish();
    }

    private void onTakeNumberClick(View view) {
        // Repeats the expiry test from fillData at tap time, so a screen left open past the end
        // time shows the expiry notice instead of the prompt. A parse failure falls through to the
        // normal confirmation.
        String clinicDate = orderDetails.getClinic_date() + " " + orderDetails.getEnd_time();

        try {
            if (DateUtils2.parseToMillis(clinicDate, "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
                new CommonDialog(context).showConfirm("您好！由于您过时未取号，该号源自动失效，请及时到人工窗口办理退费，并重新挂号", null, false, true);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the dialog's confirm action starts the take-number request; cancelling sends
        // nothing.
        new CommonDialog(context).showMessage(R.string.hint, getString(R.string.take_number_alert), R.string.cancel, R.string.tack_number,
                false, new EmptyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        takeNumber();
                    }
                });


    }

    private void onLineUpClick(View view) {
        String date = orderDetails.getClinic_date();
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // On the clinic date itself this tap does nothing. On any other day it explains when a
        // number can be taken.
        if (!todayDate.equals(date)) {
            new CommonDialog(context).showConfirm("当前不可取号，请于就诊当日取号，建议于就诊时间提前30分钟取号。", null, false, true);
        }
    }

    final void takeNumber() {
        showLoading();
        // The request uses the bill code from the loaded details, while the navigation on success
        // uses the billCode extra.
        RegistrationTakeNumberInfoEntity info = new RegistrationTakeNumberInfoEntity(UserSession.getInstance().getUid(), orderDetails.getBill_code());
        ApiClient.getInstance().getApiService().takeNumber(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object res) {
                        ResponseDataBaseBean<RegistrationTakeNumberBean> bean = (ResponseDataBaseBean<RegistrationTakeNumberBean>) res;
                        super.onNext(bean);
                        if (bean.getResult() == 200) {

                            // Finishing right after starting the detail screen removes this screen
                            // from the back stack.
                            ReservationOrderDetailActivity.startActivity(context, billCode, true);
                            finish();

                        } else {
                            // A failed take-number request shows the error and leaves the screen
                            // as it was.
                            showErrorDialog(bean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Builds the Intent carrying the bill code under BILL_CODE_EXTRA. No new-task flag is added,
     * so callers pass an Activity context.
     */
    public static void startActivity(Context context, String billCode) {
        Intent intent = new Intent(context, RegistrationSuccessActivity.class);
        intent.putExtra(BILL_CODE_EXTRA, billCode);
        context.startActivity(intent);
    }
}
