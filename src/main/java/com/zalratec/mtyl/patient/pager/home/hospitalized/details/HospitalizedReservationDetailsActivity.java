/*
 * Shows the details of one inpatient reservation. On each resume, when a bill code came in the
 * intent, the presenter fetches the record, and onSuccess stores it and binds it into the text
 * views with the name and ID number masked. While the record is awaiting payment and the payment
 * time limit since its handle time has not run out, a pay button and a countdown are shown. When
 * the countdown ends the record is bound again, which hides them. Paying opens PaymentActivity for
 * a result, and the next resume reloads the record to show its new state.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.common.widget.AnticlockwiseView;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

/**
 * 住院详情
 */
public class HospitalizedReservationDetailsActivity extends BaseSwipeActivity implements DetailsContract.DetailsView {

    /**
     * Intent key under which the history list passes the item's hospital id when it opens this
     * screen.
     */
    public static String HOSPITAL_ID = "hospital_id";
    private DetailsPresenterImpl presenter;
    private TextView patientName, payWay, payDeposit, reservationDate, idCard, orderNumber, hospitalName,
            departments, allocatedBed, orderState, auditDesc, handleTime, arrangeText;
    private Button payButton;
    private View countdownLayout;
    private AnticlockwiseView countdownView;
    private AppCompatImageView statusImage;
    /**
     * Last record delivered by onSuccess. bindData, isPaymentWindowOpen and onPay all read it, so
     * they rely on a successful load having happened first.
     */
    private InHospitalReservationSingleBean bean;
    private TextView payStatus, stateText;
    private String billCode, hospitalId;

    private static final int PAY_REQUEST_CODE = 1;

    private void initViews() {
        stateText = findViewById(R.id.tvState_InHospitalDetails);
        statusImage = findViewById(R.id.appCompatImageView57);
        arrangeText = findViewById(R.id.tvInHospitalArrange_InHospitalDetails);
        countdownView = findViewById(R.id.chronometer_InHospitalDetails);
        countdownLayout = findViewById(R.id.rlChronometer_InHospitalDetails);
        payButton = findViewById(R.id.btnPay_ReservationOrderDetails);
        handleTime = findViewById(R.id.tvHandleTime_InHospitalDetails);
        allocatedBed = findViewById(R.id.tvAllocatedBed_InHospitalDetails);
        payStatus = findViewById(R.id.tvPayStatus_InHospitalDetails);
        patientName = findViewById(R.id.tvPatientName_InHospitalDetails);
        payWay = findViewById(R.id.tvPayWay_InHospitalDetails);
        payDeposit = findViewById(R.id.tvPayDeposit_InHospitalDetails);
        reservationDate = findViewById(R.id.tvReservationDate_InHospitalDetails);
        idCard = findViewById(R.id.tvIDCard_InHospitalDetails);
        orderNumber = findViewById(R.id.tvReservationOrderNumber_InHospitalDetails);
        hospitalName = findViewById(R.id.tvHospitalName_InHospitalDetails);
        departments = findViewById(R.id.tvReservationDepartments_InHospitalDetails);
        orderState = findViewById(R.id.tvOrderState_InHospitalDetails);
        auditDesc = findViewById(R.id.tvAuditDesc_InHospitalDetails);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_hospital_reservation_details);

        ((TextView) findViewById(2131300155)).setText(R.string.appointment_in_hospital_details);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        // billCode and hospitalId are set only here, so onResume skips loading until this has run.
        // The "bill_code" key must match the one the history list writes.
        billCode = getIntent().getStringExtra("bill_code");
        hospitalId = getIntent().getStringExtra(HOSPITAL_ID);
        presenter = new DetailsPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume rather than once, so the status shown is refreshed after the user
        // comes back from the payment screen.
        if (!TextUtils.isEmpty(billCode)) {
            presenter.loadDetails(billCode, hospitalId);
        }
    }

    /**
     * 数据绑定
     */
    @SuppressLint("SetTextI18n")
    private void bindData() {
        arrangeText.setText(bean.getIndate());
        patientName.setText(AppHelper.maskKeepFirstAndLast(bean.getName()));
        hospitalName.setText(bean.getHspname());
        reservationDate.setText(bean.getPrep_date());
        idCard.setText(AppHelper.maskIdCardNumbers(bean.getIdcard()));
        departments.setText(bean.getDepart_name());
        orderNumber.setText(bean.getPrep_billcode());
        payWay.setText(AppHelper.getPayChannelName(bean.getPay_channel()));
        payDeposit.setText("¥" + bean.getBookingfee());
        auditDesc.setText(bean.getHandle());
        orderState.setText(getStatusText(bean.getStatus()));
        // The same status label appears both in the header text and in the order-state row.
        stateText.setText(getStatusText(bean.getStatus()));
        handleTime.setText(bean.getHandle_date());
        // Pay status 1 shows paid and 2 shows refunded; any other value shows unpaid.
        payStatus.setText(bean.getPay_status() == 1 ? "已支付" : bean.getPay_status() == 2 ? "已退款" : "未支付");
        allocatedBed.setText(TextHelper.nullToEmpty(bean.getSickbedname()));
        // Statuses 0 and 1 share one icon, 4 to 6 share the failure icon, and 2 and 3 each have
        // their own. Any other status leaves the previous image in place.
        if (bean.getStatus() == 0 || bean.getStatus() == 1) {
            statusImage.setImageResource(R.drawable.ic_icon_daichuli);
        } else if (bean.getStatus() == 4 || bean.getStatus() == 5 || bean.getStatus() == 6) {
            statusImage.setImageResource(R.drawable.ic_icon_yuyueshibai);
        } else if (bean.getStatus() == 2) {
            statusImage.setImageResource(R.drawable.ic_icon_dengdaizhifu);
        } else if (bean.getStatus() == 3) {
            statusImage.setImageResource(R.drawable.ic_icon_yuyuechenggong);
        }
        if (isPaymentWindowOpen()) {
            payButton.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.VISIBLE);
            // If the handle date fails to parse, this stays 0, so the elapsed time is measured
            // from the epoch.
            long handleTimeMillis = 0;
            try {
                handleTimeMillis = DateUtils2.parseToMillis(bean.getHandle_date(), "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            long now = System.currentTimeMillis();
            // The limit is in minutes. For example, with a limit of "30" and a handle time 10
            // minutes ago, the result is 30*60*1000 − 600000 = 1200000 ms, so the countdown starts
            // at 1200 seconds.
            long remainingMillis = Integer.parseInt(bean.getTimelimited_payment()) * 60 * 1000 - (now - handleTimeMillis);
            countdownView.startCountdown(remainingMillis / 1000);
            // When the countdown completes, binding again re-evaluates isPaymentWindowOpen. By
            // then the elapsed time has reached the limit, so the else branch hides the button and
            // the countdown.
            countdownView.setOnTimeCompleteListener(new AnticlockwiseView.OnTimeCompleteListener() {
                @Override
                public void onComplete() {
                    bindData();
                }

                @Override
                public void onTick(long l) {

                }
            });
        } else {
            payButton.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.GONE);
            // Stops any countdown started by an earlier binding, so it does not keep running
            // behind the hidden layout.
            countdownView.stop();
        }
    }

    /**
     * The payment window is open only when the status is 2, a time limit is present, and the
     * milliseconds since the handle date are fewer than the limit converted from minutes. The null
     * check comes before parseInt, so a missing limit returns false without parsing.
     */
    private boolean isPaymentWindowOpen() {
        long handleTimeMillis = 0;
        try {
            handleTimeMillis = DateUtils2.parseToMillis(bean.getHandle_date(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        return bean.getStatus() == 2 && null != bean.getTimelimited_payment() && now - handleTimeMillis < Integer.parseInt(bean.getTimelimited_payment()) * 60 * 1000;
    }

    public void onPay(View view) {
        // The window is checked again at click time, so a tap after the limit has passed opens
        // nothing.
        if (isPaymentWindowOpen()) {
            // Passes the bill code under "data", the deposit under "fee", the hospital id, and a
            // flag marking this as an inpatient payment.
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("data", billCode);
            intent.putExtra("fee", bean.getBookingfee());
            intent.putExtra("hospital_id", hospitalId);
            intent.putExtra("in_hospital_pay", true);
            startActivityForResult(intent, PAY_REQUEST_CODE);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ibtnBack).setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are only logged. The record is reloaded by onResume whatever the
        // result.
        if (resultCode != RESULT_OK) {
            Logger.e(" onActivityResult() " + resultCode);
        }
    }

    @Override
    public void onSuccess(InHospitalReservationSingleBean single) {
        // The stored record is replaced before binding, because bindData and the pay checks read
        // the field rather than the argument.
        this.bean = single;
        bindData();

    }

    @Override
    public void onError(String error) {
        showErrorDialog(error, true);
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void dismissLoading2() {
        dismissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMsg(String message) {
        DisplayUtils.showLastToast(context, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * Maps status codes to labels: 0 awaiting review, 1 awaiting bed allocation, 2 awaiting
     * payment, 3 reservation succeeded, and 4 to 6 reservation failed. Any other code gives an
     * empty string.
     */
    private String getStatusText(int status) {
        if (status == 0) return "待审核";
        if (status == 1) return "待分配床位";
        if (status == 2) return "等待支付";
        if (status == 3) return "预约成功";
        if (status == 4 || status == 5 || status == 6) return "预约失败";
        return "";
    }

}
