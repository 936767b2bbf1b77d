/*
 * Shows a single registration order, looked up by the bill code in the launching intent, and
 * drives the actions that order allows: paying again, cancelling or closing, taking a queue number
 * and following the queue. Loading runs as a chain of three requests: order details, then the
 * hospital's registration switches, then its registration notice. The first stage stores the order
 * in orderDetails, which every click handler and later request reads. After a number is taken, the
 * queue is re-polled every 3000 ms until the stored queue state reports visit status 4. Static
 * launchers build the intent, and a successful payment reloads the page.
 */
package com.zalratec.mtyl.patient.pager.my.reservation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.bean.CancelOrderBean;
import com.zalratec.mtyl.patient.bean.CancelOrderInfoEntity;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationLineUpBean;
import com.zalratec.mtyl.patient.bean.RegistrationOrderCloseInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberInfoEntity;
import com.zalratec.mtyl.patient.bean.ReservationRecordBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.lineup.RegistrationPromptActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReservationOrderDetailActivity extends BaseSwipeActivity {
    private static final String ENTITY_EXTRA = "reservation_entity";
    /**
     * Intent key for the bill code that requestRuntimePermissions sends with the order-details
     * request; every launcher sets it.
     */
    public static final String BILL_CODE = "bill_code";
    public static final String RESERVATION = "reservation";
    /**
     * Intent key read only to choose the title text; startActivityFromLineup sets it to true.
     */
    public static final String IS_LINEUP = "is_lineup";

    /**
     * Request code for the payment screen; onActivityResult matches it and reloads the page only
     * when that screen returns RESULT_OK.
     */
    private static final int REQUEST_PAYMENT = 273;

    private LinearLayout backLayout;
    private TextView titleText, rightButton;
    /**
     * One button with two jobs: it reads "取消" for paid orders and "关闭" for unpaid ones.
     * onCancelClick chooses cancelOrder or closeOrder from pay_status, not from this label.
     */
    Button cancelButton;
    private Button payButton;
    private TextView hospitalText;    //就诊医院
    private TextView departmentText;  //就诊科室
    private TextView doctorText;      //就诊医生
    private TextView dateText;        //就诊日期
    private TextView patientNameText; //就诊人
    private TextView idText;          //证件号码
    private TextView costText;        //预约费用
    private TextView billCodeText;
    TextView visitNumberText; //就诊号码
    TextView visitAddressText;    //就诊地址

    TextView expectTimeText;  //预估就诊时间
    TextView orderStatusText;     //取号状态
    /**
     * Queue panel for the take-number flow; fillOrderInfo, loadLineUp and pollLineUp all toggle
     * it, and the last change wins.
     */
    View lineUpLayout;
    /**
     * Take-number button; loadLineUp makes it unclickable until a response with visit status 0
     * re-enables it.
     */
    View takeNumberButton;
    /**
     * Tap target shown before the clinic day; a tap on it goes to onTakeNumberTooEarly.
     */
    View clTakeNumberLayout;
    View divider;
    View takeNumberLayout;
    TextView lineUpNumberText;
    /**
     * Row that holds the pay and cancel buttons; it is shown and hidden together with them, both
     * in fillOrderInfo and in the second request stage.
     */
    private View linearLayout;
    TextView orderStateText;

    //是否是预约单
    private boolean isReservation;
    /**
     * Keeps notifyLineUp to one run per activity instance, even when loadLineUp runs again after a
     * number is taken or after a payment reload.
     */
    boolean promptShown;

    /**
     * Set in the first request stage before the result code is checked, so it can hold server data
     * even when an error dialog was shown. It stays null until that stage runs, and every click
     * handler dereferences it.
     */
    RegistrationOrderDetailsBean orderDetails;
    /**
     * Latest queue state from pollLineUp; its repeatWhen reads the value stored by the previous
     * onNext to decide whether to stop.
     */
    RegistrationLineUpBean lineUpInfo;
    /**
     * Value of the "from" extra; when it equals "chaxun", a successful takeNumber finishes with
     * RESULT_OK instead of updating this screen.
     */
    String fromSource;

    /**
     * Inflates the layout and binds the views; every other method assumes bindViews has already
     * filled the view fields.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yu_yue_order_detail);
        bindViews();
    }

    private void bindViews() {
        hospitalText = findViewById(R.id.tvJiuZhenHospital);
        departmentText = findViewById(R.id.tvJiuZhenKeShi);
        doctorText = findViewById(R.id.tvJiuZhenDoctor);
        dateText = findViewById(R.id.tvJiuZhenDate);
        patientNameText = findViewById(R.id.tvJiuZhenPeopleName);
        idText = findViewById(R.id.tvId);
        costText = findViewById(R.id.tvRegistrationCost);
        billCodeText = findViewById(R.id.tvYuYueOrder);
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.tvTitleText);
        rightButton = findViewById(R.id.tvRightButton);
        // The title bar's right button is never used here, so it is hidden.
        rightButton.setVisibility(View.GONE);
        cancelButton = findViewById(R.id.btn_cancel);
        divider = findViewById(R.id.divider);
        linearLayout = findViewById(R.id.linearlayout);
        orderStateText = findViewById(R.id.tvOrderState_ReservationDetail);
        visitNumberText = findViewById(R.id.tvVisitNumber_ReservationOrderDetails);
        visitAddressText = findViewById(R.id.tvVisitAddress_ReservationOrderDetails);
        expectTimeText = findViewById(R.id.tvExpectTime_ReservationOrderDetails);
        payButton = findViewById(R.id.btnPay_ReservationOrderDetails);
        lineUpLayout = findViewById(R.id.llLineUp_lineupTakeNumber);
        orderStatusText = findViewById(R.id.tvOrderStatus_lineupTakeNumber);
        takeNumberButton = findViewById(R.id.tvTakeNumber_lineupTakeNumber);
        lineUpNumberText = findViewById(R.id.tvLineUp_lineupTakeNumber);
        takeNumberLayout = findViewById(R.id.llTakeNumber_lineupTakeNumber);
        clTakeNumberLayout = findViewById(R.id.clTackNumber_lineupTakeNumber);
    }

    /**
     * Loads the whole page and is also called again from onActivityResult after a successful
     * payment. Each step must therefore tolerate running a second time on the same views.
     */
    @Override
    protected void requestRuntimePermissions() {
        // Prepares the speech engine that notifyLineUp speaks through; notifyLineUp releases it
        // again when its dialog is confirmed or dismissed.
        SpeechManager.getInstance().init(context);

        if (getIntent().getBooleanExtra(IS_LINEUP, false)) {
            titleText.setText(R.string.paiduijiaohao);
        } else {
            titleText.setText(R.string.reservation_order_details);
        }

        isReservation = getIntent().getBooleanExtra(RESERVATION, false);
        fromSource = getIntent().getStringExtra("from");
        showLoading();
        String billCode = getIntent().getStringExtra(BILL_CODE);
        // Three requests in sequence. Because observeOn(mainThread) comes before each flatMap, the
        // stage functions and the final onNext run on the main thread, so they may touch views
        // directly.
        ApiClient.getInstance().getApiService().getRegistrationOrderDetails(String.valueOf(UserSession.getInstance().getUid()), billCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseDataBaseBean<RegistrationOrderDetailsBean>, ObservableSource<ResponseDataBaseBean<RegistrationParamsBean>>>() {
                    @Override
                    public ObservableSource<ResponseDataBaseBean<RegistrationParamsBean>> apply(ResponseDataBaseBean<RegistrationOrderDetailsBean> bean) throws Exception {
                        orderDetails = bean.getInfo();
                        // Only a 200 result fills the views. Any pay_status other than 2 also
                        // starts the first queue query.
                        if (bean.getResult() == 200) {
                            fillOrderInfo();
                            if (bean.getInfo().getPay_status() != 2) {
                                loadLineUp();
                            }
                        } else {
                            showErrorDialog(bean.getError(), true);
                            // With no order info there is no hospital id for the next request, so
                            // the chain ends here as an empty, completed stream.
                            if (orderDetails == null) {
                                return Observable.empty();
                            }
                        }
                        // The next stage uses the hospital id of this order to fetch its
                        // registration switches. The chain continues after an error dialog
                        // whenever the server still returned order info.
                        return ApiClient.getInstance().getApiService().getRegistrationParams(bean.getInfo().getHospital_id());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseDataBaseBean<RegistrationParamsBean>, ObservableSource<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>>>() {
                    @Override
                    public ObservableSource<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> apply(ResponseDataBaseBean<RegistrationParamsBean> registrationParamsBeanResponseDataBaseBean) throws Exception {
                        // A failed or empty switches response only shows a dialog; the chain goes
                        // on, and a null info is treated below as cancel disabled.
                        if (registrationParamsBeanResponseDataBaseBean.getResult() != 200 || registrationParamsBeanResponseDataBaseBean.getInfo() == null) {
                            showErrorDialog("医院挂号参数开关出错", true);
                        }
                        //只有已支付状态才有取消挂号一说
                        if (orderDetails.getPay_status() == 1) {
                            cancelButton.setText("取消");
                            // A switch value of 0 or a missing switch hides both the cancel button
                            // and its row for paid orders.
                            if (registrationParamsBeanResponseDataBaseBean.getInfo() == null || registrationParamsBeanResponseDataBaseBean.getInfo().getREG_SUPPER_APP_CANCEL() == 0) {
                                cancelButton.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.GONE);
                            } else {
                                String clinic_date = orderDetails.getClinic_date();
                                String now = DateUtils2.getCurrentTime();
                                //取消并退款按钮（在当前系统时间的前一天中午12点之前可以取消，前一天中午12点之后，不可操作）；
                                if (orderDetails.getVisit_status() != 4 && ((DateUtils2.isTomorrow(clinic_date) && DateUtils2.isBeforeNoon(now)) || DateUtils2.isAfterTomorrow(clinic_date))) {
                                    cancelButton
                                            .setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    cancelButton
                                            .setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Unpaid orders with status 0 or 1 get a close button. Other statuses,
                            // and pay states other than 0 and 1, show neither.
                            if (orderDetails.getPay_status() == 0) {
                                if (orderDetails.getStatus() == 0 || orderDetails.getStatus() == 1) {
                                    cancelButton.setVisibility(View.VISIBLE);
                                    cancelButton.setText("关闭");
                                    // The divider depends on the pay button's visibility, which
                                    // fillOrderInfo already set in the first stage. This stage
                                    // must therefore run after that one.
                                    if (payButton.getVisibility() == View.VISIBLE) {
                                        divider.setVisibility(View.VISIBLE);
                                    } else {
                                        divider.setVisibility(View.GONE);
                                    }
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    cancelButton
                                            .setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.GONE);
                                }
                            } else {
                                cancelButton
                                        .setVisibility(View.GONE);
                                linearLayout.setVisibility(View.GONE);
                            }
                        }
                        // Third request: the hospital's REG_NOTICE text, shown in the notice view
                        // only on a 200 result.
                        return ApiClient.getInstance().getApiService().getHospitalParam(orderDetails.getHospital_id(), "REG_NOTICE");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean> bean) {
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            ((TextView) findViewById(R.id.tvRegistrationRoue_ReservationOrderDetails)).setText(bean.getInfo().getREG_NOTICE());
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void fillOrderInfo() {
        orderStateText.setText(AppHelper.getRegistrationStatusText(orderDetails));
        try {
            // Joins the clinic date and start time into one "yyyy-MM-dd HH:mm" value. Any parse or
            // format failure is caught below, so the remaining fields still get filled.
            long postDateMillis = DateUtils2.toMillis(DateUtils2.parseDate(orderDetails.getClinic_date() + " " + orderDetails.getStart_time(), "yyyy-MM-dd HH:mm"));
            long nowMillis = System.currentTimeMillis();
            if (orderDetails.getPay_status() == 0 && (orderDetails.getStatus() == 0 || orderDetails.getStatus() == 1)) {
                // 距就诊开始超过15分钟才可支付
                if (nowMillis + 15 * 60 * 1000 < postDateMillis) {
                    payButton.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    // This branch leaves the button row untouched; the second request stage
                    // decides whether the row is shown.
                    orderStateText.setText("过期未支付");
                    payButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Turns the clinic date into the long Chinese date form; if parsing fails, the date
            // line is left unset.
            String date = DateUtils2.convertDateFormat(orderDetails.getClinic_date(), "yyyy-MM-dd", "yyyy年MM月dd日");
            dateText.setText(date + "  " + orderDetails.getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        patientNameText.setText(orderDetails.getPatient_name());
        hospitalText.setText(orderDetails.getHsp_name());
        departmentText.setText(orderDetails.getDep_name());
        doctorText.setText(orderDetails.getDoctor_name());
        // The ID number is shown only in its masked form from AppHelper.
        idText.setText(AppHelper.maskIdCardNumbers(orderDetails.getIdcard()));
        // The fee number is followed directly by the amount unit string.
        costText.setText(orderDetails.getFee() + getString(R.string.amount));
        billCodeText.setText(orderDetails.getBill_code());
        visitNumberText.setText(orderDetails.getSerial_number());
        visitAddressText.setText(orderDetails.getClinic_location());
        // The take-number panel applies to orders with status 2 that are either paid or free (fee
        // 0). Any other order hides the whole queue panel.
        if ((orderDetails.getPay_status() == 1 && orderDetails.getStatus() == 2) ||
                (orderDetails.getFee() == 0 && orderDetails.getStatus() == 2)) {
            String date = orderDetails.getClinic_date();
            // Today's date on the device, in the same pattern, compared as a string. This only
            // matches when clinic_date is exactly "yyyy-MM-dd".
            String clinicDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (clinicDate.equals(date)) {
                // On the clinic day the take-number button is offered. On other days only the
                // too-early tap target is shown, and its tap handler explains the wait.
                clTakeNumberLayout.setVisibility(View.INVISIBLE);
                takeNumberLayout.setVisibility(View.INVISIBLE);
                takeNumberButton.setVisibility(View.VISIBLE);
                orderStatusText.setText("可取号");
                takeNumberButton.setBackgroundResource(R.drawable.btn_bg_take_number);
            } else {
                clTakeNumberLayout.setVisibility(View.VISIBLE);
                takeNumberLayout.setVisibility(View.INVISIBLE);
                takeNumberButton.setVisibility(View.INVISIBLE);
                orderStatusText.setText("未到取号时间");
            }
            payButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // This end-time check runs last, so once the clinic date plus end time has passed it
            // overrides both branches above. For example, with an end time of 11:30, a current
            // time of 12:00 shows "取号时间已过". The button stays clickable, and onTakeNumberClick
            // repeats the check and shows the lapsed-number dialog.
            String time = date + " " + orderDetails.getEnd_time();
            try {
                long milliseconds = DateUtils2.parseToMillis(time, "yyyy-MM-dd HH:mm");
                if (milliseconds < System.currentTimeMillis()) {
                    clTakeNumberLayout.setVisibility(View.INVISIBLE);
                    takeNumberLayout.setVisibility(View.INVISIBLE);
                    takeNumberButton.setVisibility(View.VISIBLE);
                    orderStatusText.setText("取号时间已过");
                    takeNumberButton.setBackgroundResource(R.drawable.btn_bg_take_number_no);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            lineUpLayout.setVisibility(View.GONE);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void initListener() {
        // Handlers are method references; each reads orderDetails, so a tap before the first
        // request stage finishes would find it null.
        backLayout.setOnClickListener(this::goBack);
        takeNumberButton.setOnClickListener(this::onTakeNumberClick);
        clTakeNumberLayout.setOnClickListener(this::onTakeNumberTooEarly);
        cancelButton.setOnClickListener(this::onCancelClick);
        payButton.setOnClickListener(this::onPayClick);
    }

    private void onTakeNumberClick(View view) {
        // Checks the end time again at tap time, because the page may have been open since before
        // the end time passed. If parsing fails, the tap falls through to the normal confirmation.
        String date = orderDetails.getClinic_date() + " " + orderDetails.getEnd_time();
        try {
            long milliseconds = DateUtils2.parseToMillis(date, "yyyy-MM-dd HH:mm");
            if (milliseconds < System.currentTimeMillis()) {
                new CommonDialog(context).showConfirm("您好！由于您过时未取号，该号源自动失效，请及时到人工窗口办理退费，并重新挂号", null, false, true);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new CommonDialog(context).showMessage(R.string.hint, getString(R.string.take_number_alert), R.string.cancel, R.string.tack_number, false, new EmptyDialogCallback() {
            @Override
            public void onConfirm() {
                takeNumber();
            }
        });
    }

    private void onTakeNumberTooEarly(View view) {
        // On the clinic day this tap does nothing; on any other day it shows the same-day
        // take-number hint.
        String clinic_date = orderDetails.getClinic_date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!date.equals(clinic_date)) {
            new CommonDialog(context).showConfirm("当前不可取号，请于就诊当日取号，建议于就诊时间提前30分钟取号。", null, false, true);
        }
    }

    private void onCancelClick(View view) {
        // After confirmation, pay_status 1 cancels, 0 closes, and any other value does nothing.
        new CommonDialog(context).showConfirm(R.string.determine_to_cancel_an_appointment, new EmptyDialogCallback() {
            @Override
            public void onConfirm() {
                if (orderDetails.getPay_status() == 1) {
                    cancelOrder();
                } else if (orderDetails.getPay_status() == 0) {
                    closeOrder();
                }
            }
        });
    }

    private void onPayClick(View view) {
        startRegistrationPayment();
    }

    /**
     * Copies the order into a RegistrationInfoEntity for the payment screen; the fee is passed as
     * its string form.
     */
    private void startRegistrationPayment() {
        RegistrationInfoEntity info = new RegistrationInfoEntity();
        info.setBill_code(orderDetails.getBill_code());
        info.setFee(orderDetails.getFee() + "");
        info.setClinic_date(orderDetails.getClinic_date());
        info.setStart_time(orderDetails.getStart_time());
        info.setDoctorname(orderDetails.getDoctor_name());
        info.setDepname(orderDetails.getDep_name());
        info.setHspname(orderDetails.getHsp_name());
        info.setPatient_name(orderDetails.getPatient_name());
        info.setHospital_id(orderDetails.getHospital_id());
        info.setPay_channel(orderDetails.getPay_channel());
        //再次支付需要设定StartPayFor Again
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("start_pay_for_registration_again", true);
        // The result comes back through onActivityResult with REQUEST_PAYMENT.
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including backing out of payment, leaves the page as it
        // is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PAYMENT:
                // Reloads everything, so the page picks up the new pay status and its buttons.
                // promptShown is kept, so the queue prompt is not shown again.
                requestRuntimePermissions();
                break;
        }
    }

    /**
     * Sends the user id and bill code to take a number. On success it either returns to a "chaxun"
     * caller or shows the new serial number and location, switches to the waiting panel and
     * queries the queue.
     */
    final void takeNumber() {
        showLoading();
        ApiClient.getInstance().getApiService().takeRegistrationNumber(new RegistrationTakeNumberInfoEntity(UserSession.getInstance().getUid(), orderDetails.getBill_code()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<RegistrationTakeNumberBean>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<RegistrationTakeNumberBean> bean) {
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            if (!TextUtils.isEmpty(fromSource) && fromSource.equals("chaxun")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                visitNumberText.setText(bean.getInfo().getSerial_number());
                                visitAddressText.setText(bean.getInfo().getClinic_location());
                                clTakeNumberLayout.setVisibility(View.INVISIBLE);
                                takeNumberLayout.setVisibility(View.VISIBLE);
                                takeNumberButton.setVisibility(View.INVISIBLE);

                                loadLineUp();
                            }
                        } else {
                            showErrorDialog(bean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Queries the queue once and branches on visit status when reg_status is 2. Status 0 shows the
     * panel and re-enables the button, statuses 1 to 3 start polling, 4 hides the panel, and any
     * other reg_status changes nothing more. Only status 0 makes the take-number button clickable
     * again.
     */
    final void loadLineUp() {
        takeNumberButton.setClickable(false);
        ApiClient.getInstance().getApiService().getRegistrationLineUp(orderDetails.getHospital_id(), orderDetails.getBill_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<RegistrationLineUpBean>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<RegistrationLineUpBean> bean) {
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            RegistrationLineUpBean info = bean.getInfo();
                            // Set before notifyLineUp runs, because that method reads the count
                            // from this view's text.
                            lineUpNumberText.setText(info.getWaiting_number());
                            if (info.getReg_status() == 2) {
                                if (info.getVisit_status() == 0) {
                                    lineUpLayout.setVisibility(View.VISIBLE);
                                    takeNumberButton.setClickable(true);
                                } else if (info.getVisit_status() == 1) {
                                    //已取号轮巡
                                    pollLineUp();
                                    // Parses the waiting count as an integer, so it must be
                                    // numeric. A count of "1" or "0" triggers the one-time prompt,
                                    // while "2" does not.
                                    if (Integer.valueOf(info.getWaiting_number()) <= 1) {
                                        if (!promptShown) {
                                            promptShown = true;
                                            notifyLineUp();
                                        }
                                    }
                                    takeNumberLayout.setVisibility(View.VISIBLE);
                                } else if (info.getVisit_status() == 2) {
                                    pollLineUp();
                                    lineUpLayout.setVisibility(View.INVISIBLE);
                                } else if (info.getVisit_status() == 3) {
                                    pollLineUp();
                                    lineUpLayout.setVisibility(View.INVISIBLE);
                                } else if (info.getVisit_status() == 4) {
                                    lineUpLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    /**
     * Speaks and shows a queue reminder, but only on the clinic day. The address and waiting count
     * come from the current view texts, not from the response.
     */
    final void notifyLineUp() {
        String systemTime = DateUtils2.formatNow("yyyy-MM-dd");
        if (!systemTime.equals(orderDetails.getClinic_date())) {
            return;
        }
        String address = visitAddressText.getText().toString();
        String textToSpeech = "叫号提醒：前面排队人数还有" + lineUpNumberText.getText().toString() + "人,请到" + address + "就诊";
        new CommonDialog(context).showConfirm(textToSpeech, new CommonDialog.EmptyDialogCallback() {
            @Override
            public void onOk() {
                SpeechManager.getInstance().release();
            }

            @Override
            public void onDismiss() {
                SpeechManager.getInstance().release();
            }
        }, true, true);
        // Speech starts after the dialog is shown; both dialog exits release the speech engine.
        SpeechManager.getInstance().speak(textToSpeech);
    }

    /**
     * Repeats the queue request. When each request completes, repeatWhen waits 3000 ms and
     * subscribes again, unless the stored lineUpInfo has visit status 4. In that case it raises an
     * error with the fixed stop message, which ends the loop.
     */
    final void pollLineUp() {
        ApiClient.getInstance().getApiService().getRegistrationLineUp(orderDetails.getHospital_id(), orderDetails.getBill_code())
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                        return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Object o) throws Exception {

                                if (lineUpInfo != null && lineUpInfo.getVisit_status() == 4) {
                                    return Observable.error(new Throwable("轮询结束"));
                                }
                                return Observable.just(1).delay(3000, TimeUnit.MILLISECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<RegistrationLineUpBean>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<RegistrationLineUpBean> bean) {
                        if (bean.getResult() == 200) {
                            // Stores the state that the next repeatWhen check reads, then switches
                            // the panel to the taken-number display with the count and expected
                            // time.
                            lineUpInfo = bean.getInfo();
                            lineUpLayout.setVisibility(View.VISIBLE);
                            takeNumberButton.setVisibility(View.INVISIBLE);
                            lineUpNumberText.setText(lineUpInfo.getWaiting_number());
                            expectTimeText.setText(lineUpInfo.getExpect_time());
                            orderStatusText.setText("已取号");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message text must stay identical to the one raised in repeatWhen.
                        // Any other error starts a fresh poll after 3000 ms, so transport failures
                        // keep the queue refreshing.
                        if ("轮询结束".equals(e.getMessage())) {
                            orderStateText.setText("已就诊");
                        } else {
                            disposables.add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> pollLineUp()));
                        }
                        // Runs on both the stop and the retry path, so the panel stays hidden
                        // while a retry waits; the next successful onNext shows it again.
                        lineUpLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the cancel request. The paid flag is 1 when pay_status is 1; through onCancelClick
     * that is the only case that calls this method.
     */
    final void cancelOrder() {
        showLoading();
        CancelOrderInfoEntity infoEntity = new CancelOrderInfoEntity(
                orderDetails.getBill_code(),
                UserSession.getInstance().getDisplayName(),
                orderDetails.getHospital_id(),
                UserSession.getInstance().getUid(),
                "",
                (orderDetails.getPay_status() == 1 ? 1 : 0),
                orderDetails.getFee()
        );
        ApiClient.getInstance().getApiService().cancelRegistrationOrder(infoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<CancelOrderBean>() {
                    @Override
                    public void onNext(CancelOrderBean bean) {
                        dismissLoading();
                        if (200 == bean.getResult()) {
                            cancelButton.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            DisplayUtils.showLastToast(context, getString(R.string.cancel_success));
                            orderStateText.setText(R.string.reservation_cancel_success);
                            // Sets result code 1100 before going back, so a caller started for
                            // result receives it.
                            setResult(1100);
                            onBackPressed();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    /**
     * Closes an unpaid order by user id and bill code; unlike cancelOrder, it sets no result code
     * before going back.
     */
    final void closeOrder() {
        showLoading();
        RegistrationOrderCloseInfoEntity infoEntity = new RegistrationOrderCloseInfoEntity(
                UserSession.getInstance().getUid(),
                orderDetails.getBill_code()
        );
        ApiClient.getInstance().getApiService().closeRegistrationOrder(infoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<String>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<String> bean) {
                        dismissLoading();
                        if (200 == bean.getResult()) {
                            cancelButton.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            DisplayUtils.showLastToast(context, getString(R.string.cancel_success));
                            orderStateText.setText(R.string.reservation_cancel_success);
                            onBackPressed();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    public static void startActivity(Context context, String billCode, boolean isReservation) {
        Intent intent = new Intent(context, ReservationOrderDetailActivity.class);
        intent.putExtra(BILL_CODE, billCode);
        intent.putExtra(RESERVATION, isReservation);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity; the result comes back to it with request code 1000.
     */
    public static void startActivityForResult(Context context, ReservationRecordBean.InfoEntity entity, boolean isReservation) {
        Intent intent = new Intent(context, ReservationOrderDetailActivity.class);
        intent.putExtra(ENTITY_EXTRA, entity);
        intent.putExtra(BILL_CODE, entity.getBill_code());
        intent.putExtra(RESERVATION, isReservation);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    public static void startActivity(Context context, ReservationRecordBean.InfoEntity entity, boolean isReservation) {
        Intent intent = new Intent(context, ReservationOrderDetailActivity.class);
        intent.putExtra(ENTITY_EXTRA, entity);
        intent.putExtra(BILL_CODE, entity.getBill_code());
        intent.putExtra(RESERVATION, isReservation);
        context.startActivity(intent);
    }

    public static void startActivityFromLineup(Context context) {
        // Runs the lookup without search text.
        startActivityFromLineup(context, null);
    }

    /**
     * 如果已经取号(status == 2)，则跳转至预约单详情，否则跳转至挂号提示
     *
     * @param context
     */
    public static void startActivityFromLineup(Context context, String text) {
        // The context must be a BaseActivity, because it is used for the loading indicator.
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoading();
        // Only the first element of the returned list is checked.
        ApiClient.getInstance().getApiService().getReservationRecords(UserSession.getInstance().getUid(), text, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>>() {
                    @Override
                    public void accept(ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>> listResponseDataBaseBean) throws Exception {
                        activity.dismissLoading();
                        if (listResponseDataBaseBean.getResult() == 200) {
                            // 如果已经取号，显示预约详情，其他状态下展示就诊引导
                            if (listResponseDataBaseBean.getInfo().isEmpty() ||
                                    listResponseDataBaseBean.getInfo().get(0).getStatus() != 2) {
                                //就诊引导
                                Intent intent = new Intent(context, RegistrationPromptActivity.class);
                                context.startActivity(intent);
                                return;
                            }
                            // Opens the details page in queue mode with only the bill code and the
                            // queue flag, so RESERVATION reads as false there.
                            Intent intent = new Intent(context, ReservationOrderDetailActivity.class);
                            intent.putExtra(BILL_CODE, listResponseDataBaseBean.getInfo().get(0).getBill_code());
                            intent.putExtra(IS_LINEUP, true);
                            context.startActivity(intent);
                        } else {
                            DisplayUtils.showLastToast(context, listResponseDataBaseBean.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.dismissLoading();
                        AppHelper.showNetworkError(context, throwable);
                    }
                });
    }
}
