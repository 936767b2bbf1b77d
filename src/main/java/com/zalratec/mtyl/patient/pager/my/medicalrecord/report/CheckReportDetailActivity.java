/*
 * Shows one check or inspection report passed in through the launching intent, loads its details
 * from the server and binds them to the screening layout or the report-sheet layout, chosen by the
 * report type extra. For screening reports with images, it also tracks the image transfer. It
 * chains a hospital-parameter request with an image-state request and re-runs that chain every
 * three seconds through messageHandler while the transfer is pending, updating the progress label
 * each time. Tapping the thumbnail then asks the server to fetch the image, shows a wait toast, or
 * goes through a fee check and PaymentActivity before starting CTActivity. Network callbacks are
 * observed on the main thread, and they share checkInfo, checkoutReport, imageState, supportParams
 * and polling with the click handlers.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.detail.CheckoutReportDetailAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity;
import com.zalratec.mtyl.common.bean.HospitalSupportParamsInfoBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity;
import com.zalratec.mtyl.patient.bean.CheckImageStateBean;
import com.zalratec.mtyl.patient.bean.CheckReportBean;
import com.zalratec.mtyl.patient.bean.CheckoutReportDetailBean;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ListViewUtils;
import com.zalratec.publicutils.NetworkUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CheckReportDetailActivity extends BaseSwipeActivity {
    private LinearLayout llBack;
    private TextView titleView;

    private TextView inspectionDateView;
    private TextView reportDateView;
    private TextView inspectionItemView;
    private TextView instructionView;
    private TextView chkBillCodeView;
    private LinearLayout lookImageLayout;
    private ListView referenceList;
    private View diagnosticOpinionLayout;
    private TextView diagnosticOpinionView;
    private TextView reportDoctorView;
    private LinearLayout urinalysisLayout;  // 尿验相关
    private LinearLayout screenageLayout;  // 筛查相关
    private TextView screenageView;  // 筛查检验结果
    private TextView imageResultView;  // 影像检验结果
    private LinearLayout remarkLayout;  // 备注

    ImageView lookImageView;//查看影像小图
    LinearLayout obtainLayout;//获取影像
    TextView uploadProgressView;//影像上传比率
    private TextView checkResultNoView;//报告查询ID
    private RelativeLayout reportImageLayout;//报告的内容部分
    TextView clickObtainView;//点击获取
    private TextView payPacsView;//付费

    public static final String CHECK_REPORT_TYPE = "check_report_type";/**所有报告的类型 */
    public static final int CHECK_REPORT_EXAMINE = 0;/**检验报告（筛查报告、报告单）*/
    public static final int CHECK_REPORT_CHECKOUT = 1;/**检查报告*/
    public static final String CHECK_DATA = "check_data";/**首页报告列表详情传递过来的实体类*/
    public static final String EVENT_TYPE = "event_type";/**消息中传递过来的KEY，用于通知辨别当前是查看哪一条报告*/
    public static final String PATIENT_INFO = "patient_info";
    /**
     * Read from the "medical_record_type" extra with a default of 0; only 1 and 2 make
     * fillPatientInfo inflate a patient card.
     */
    private int medicalRecordType; /** 区分 病历记录 就诊人 0常规模式 1：门诊列表 2：住院列表*/
    private HospitalMedicalInHospitalPatientInfoBean patientInfo;

    public int event_type;/**消息中传递过来的KEY，用于通知辨别当前是查看哪一条报告*/
    /**
     * Defaults to -1 when the extra is missing, so neither layout branch in
     * requestRuntimePermissions or bindReportData runs, but the report is still loaded.
     */
    private int checkReportType;/**所有报告的类型，用于区分把数据是绑定到哪个布局上*/
    CheckReportBean.InfoEntity checkInfo;/**首页报告列表详情传递过来的实体类*/
    /**
     * Assigned in the load callback before its result code is checked, so it also holds a failed
     * response.
     */
    CheckoutReportDetailBean checkoutReport;/**每条报告的详情*/
    /**
     * Stays null until the first image-state query answers, and onLookImageClick ignores taps
     * until then.
     */
    CheckImageStateBean imageState;//CT数据
    /**
     * Replaced only when the parameter request returns 200; otherwise the previous value,
     * initially null, is kept.
     */
    HospitalSupportParamsInfoBean supportParams;
    private int unusedInt;

    /**
     * Runs from the load callback only after a 200 result, so both checkInfo and checkoutReport
     * are set. The header fields come from the list entity passed in the intent, not from the
     * fetched detail. Every path ends by dismissing the loading shown in loadCheckReport.
     */
    final void bindReportData() {

        TextHelper.setTextSafe(inspectionDateView, checkInfo.getSubmission_time());
        TextHelper.setTextSafe(reportDateView, checkInfo.getReport_time());
        TextHelper.setTextSafe(inspectionItemView, checkInfo.getExam_item_name());

        TextHelper.setTextSafe(reportDoctorView, checkInfo.getReport_doctor_name());
        instructionView.setText(checkInfo.getInstuction());
        chkBillCodeView.setText(checkInfo.getApply_bill_no());
        // With no info list, the result views keep their layout defaults and only the loading
        // indicator is closed.
        List<CheckoutReportDetailBean.InfoEntity> info = checkoutReport.getInfo();
        if (info == null) {
            dismissLoading();
            return;
        }
        // A screening report shows just the first detail entry. An empty list shows the "not yet
        // reported" placeholder in both the result view and the opinion view.
        if (checkReportType == CHECK_REPORT_EXAMINE) {// 检验报告 -- 筛查报告
            if (info.size() == 0) {
                screenageView.setText("未出报告");
                diagnosticOpinionView.setText("未出报告");
            } else {
                // Both texts pass through stripHtmlAndNull before setTextSafe, so any markup in
                // the server text is stripped before display.
                TextHelper.setTextSafe(screenageView, TextHelper.stripHtmlAndNull(info.get(0).getCheck_result()));
                TextHelper.setTextSafe(diagnosticOpinionView, TextHelper.stripHtmlAndNull(info.get(0).getCheck_advice()));
            }
        } else if (checkReportType == CHECK_REPORT_CHECKOUT) {// 检查报告 -- 报告单
            // A report sheet has no opinion block. Its rows come from the whole detail bean
            // through CheckoutReportDetailAdapter.
            diagnosticOpinionLayout.setVisibility(View.GONE);//诊断意见
            referenceList.setAdapter(new CheckoutReportDetailAdapter(context, checkoutReport));
            // Called after setAdapter so the helper works on the rows just attached.
            ListViewUtils.setListViewHeight(referenceList);
        }
        dismissLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set and views are bound here. Later setup that touches views, such as
        // requestRuntimePermissions, assumes this has already happened.
        setContentView(R.layout.activity_inspection_report_detail);
        bindViews();
    }

    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        inspectionDateView = (TextView) findViewById(R.id.tvInspectionDate);
        reportDateView = (TextView) findViewById(R.id.tvReportDate);
        inspectionItemView = (TextView) findViewById(R.id.tvInspectionItem);
        instructionView = (TextView) findViewById(R.id.tvInspection);
        chkBillCodeView = (TextView) findViewById(R.id.tvChkBillCode);
        lookImageLayout = (LinearLayout) findViewById(R.id.allLookImage);
        referenceList = (ListView) findViewById(R.id.lvReference);
        diagnosticOpinionLayout = findViewById(R.id.llDiagnosticOpinion);
        diagnosticOpinionView = (TextView) findViewById(R.id.tvDiagnosticOpinion);
        reportDoctorView = (TextView) findViewById(R.id.tvReportDoctor);
        urinalysisLayout = (LinearLayout) findViewById(R.id.allUrinalysis);
        screenageLayout = (LinearLayout) findViewById(R.id.allScreenage);
        screenageView = (TextView) findViewById(R.id.tvScreenage);
        imageResultView = (TextView) findViewById(R.id.tvImageResult);
        remarkLayout = (LinearLayout) findViewById(R.id.rllRemark);
        ProgressBar imageStateProgress = (ProgressBar) findViewById(R.id.pbImageState);//加载进度条,已无用
        lookImageView = (ImageView) findViewById(R.id.ivLookImage);
        obtainLayout = (LinearLayout) findViewById(R.id.allObtain);
        uploadProgressView = (TextView) findViewById(R.id.tvUploadProgress);
        checkResultNoView = (TextView) findViewById(R.id.tvCheckReportResultNo);
        reportImageLayout = (RelativeLayout) findViewById(R.id.arlReportImage);
        clickObtainView = (TextView) findViewById(R.id.tvClickObtainReportImage);
        payPacsView = (TextView) findViewById(R.id.tvPayPACS_reportDetail);
    }


    /**
     * Reads the report entity, the event key and the report type from the intent, switches the
     * screening and report-sheet layouts, starts the detail request and sets the title. It uses
     * the views bound in initData. checkInfo must be present, because several of its getters are
     * called without a null check.
     */
    @Override
    protected void requestRuntimePermissions() {
        checkInfo = (CheckReportBean.InfoEntity) getIntent().getSerializableExtra(CHECK_DATA);
        event_type = getIntent().getIntExtra(EVENT_TYPE, 0);
        checkReportType = getIntent().getIntExtra(CHECK_REPORT_TYPE, -1);
        if (checkReportType == CHECK_REPORT_EXAMINE) {
            urinalysisLayout.setVisibility(View.GONE);
            screenageLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.GONE);
            // Any nonzero pacs status shows the image row. updatePacsView then refines it, and
            // only status 2 starts the state query.
            if (checkInfo.getPacs_status() != 0) {
                imageResultView.setText(R.string.screenage);
                lookImageLayout.setVisibility(View.VISIBLE);
                updatePacsView();
                // The pay label is shown only when getSex2() is 0 and the report's buy_status is
                // already 2.
                if (UserSession.getInstance().getSex2() == 0
                        && checkInfo.getBuy_status() == 2) payPacsView.setVisibility(View.VISIBLE);
            } else lookImageLayout.setVisibility(View.GONE);
        } else if (checkReportType == CHECK_REPORT_CHECKOUT) {
            urinalysisLayout.setVisibility(View.VISIBLE);
            screenageLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
            lookImageLayout.setVisibility(View.GONE);
        }
        loadCheckReport();
        titleView.setText(checkInfo.getExam_item_name());
        // Read before fillPatientInfo, which branches on it. A missing patient extra or a
        // getSex2() other than 1 skips the card entirely.
        medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);
        // Any exception while casting the extra or filling the card is printed and swallowed, so a
        // partly filled card still leaves the screen usable.
        try {
            patientInfo = (HospitalMedicalInHospitalPatientInfoBean) getIntent().getSerializableExtra(PATIENT_INFO);
            if (patientInfo != null && UserSession.getInstance().getSex2() == 1) {
                fillPatientInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillPatientInfo() {
        if (medicalRecordType == 2) {
            ((ViewStub) findViewById(R.id.vsInHospitalInfo_reportDetails)).inflate();
            TextView tvSex_InHospitalPatientList = (TextView) findViewById(R.id.tvSex_InHospitalPatientList);
            String sex = patientInfo.getSex();
            // Only the two listed sex strings show text, each with its own color; any other value
            // hides the label. A null sex throws in the string switch, and that is caught by the
            // try block in requestRuntimePermissions.
            switch (sex) {
                case "男":
                    tvSex_InHospitalPatientList.setText("男");
                    tvSex_InHospitalPatientList.setTextColor(Color.parseColor("#97D1F6"));
                    break;
                case "女":
                    tvSex_InHospitalPatientList.setText("女");
                    tvSex_InHospitalPatientList.setTextColor(Color.parseColor("#F496E2"));
                    break;
                default:
                    tvSex_InHospitalPatientList.setVisibility(View.GONE);
                    break;
            }
            TextView tvName_InHospitalPatientList = (TextView) findViewById(R.id.tvName_InHospitalPatientList);
            tvName_InHospitalPatientList.setText(patientInfo.getName());
            TextView tvAge_InHospitalPatientList = (TextView) findViewById(R.id.tvAge_InHospitalPatientList);
            String ageUnit = "";
            // An unknown unit code leaves the suffix empty. For example, age "3" with unit "3"
            // displays "3月", while unit "9" displays just "3".
            switch (patientInfo.getAgeunit()) {/** 基础数据的年龄单位 1 天 2 周 3 月 4 岁*/
                case "1":
                    ageUnit = "天";
                    break;
                case "2":
                    ageUnit = "周";
                    break;
                case "3":
                    ageUnit = "月";
                    break;
                case "4":
                    ageUnit = "岁";
                    break;
            }
            tvAge_InHospitalPatientList.setText(patientInfo.getAge() + ageUnit);
            TextView tvDepartment_InHospitalPatientList = (TextView) findViewById(R.id.tvDepartment_InHospitalPatientList);
            // Department and bed are joined with two spaces and a bed suffix. For example,
            // department A with bed 12 shows "A  12床". The drawable call then removes any compound
            // icons from the label.
            tvDepartment_InHospitalPatientList.setText(patientInfo.getDepartName() + "  " + patientInfo.getSickBedName() + "床");
            tvDepartment_InHospitalPatientList.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            TextView tvYB_InHospitalPatientList = (TextView) findViewById(R.id.tvYB_InHospitalPatientList);
            tvYB_InHospitalPatientList.setText(patientInfo.getPatienttypeName());
            TextView tvInHospitalCode_InHospitalPatientList = (TextView) findViewById(R.id.tvInHospitalCode_InHospitalPatientList);
            tvInHospitalCode_InHospitalPatientList.setText(patientInfo.getIhspcode());
            TextView tvDoctorName_InHospitalPatientList = (TextView) findViewById(R.id.tvDoctorName_InHospitalPatientList);
            tvDoctorName_InHospitalPatientList.setText(patientInfo.getDoctorName());
            TextView tvYY = (TextView) findViewById(R.id.tvYY);
            tvYY.setText(patientInfo.getFeeamt());
            TextView tvSY = (TextView) findViewById(R.id.tvSY);
            tvSY.setText(patientInfo.getBalanceamt());
            TextView tvInHospitalDate_InHospitalPatientList = (TextView) findViewById(R.id.tvInHospitalDate_InHospitalPatientList);
            tvInHospitalDate_InHospitalPatientList.setText(patientInfo.getIndate());
            TextView tvChaFang_InHospitalPatientList = (TextView) findViewById(R.id.tvChaFang_InHospitalPatientList);
            tvChaFang_InHospitalPatientList.setVisibility(View.GONE);
        } else if (medicalRecordType == 1) {
            ((ViewStub) findViewById(R.id.vsOutPatientInfo_reportDetails)).inflate();
            TextView tvSex_outPatientList = (TextView) findViewById(R.id.tvSex_outPatientList);
            String sex = patientInfo.getSex();
            switch (sex) {
                case "男":
                    tvSex_outPatientList.setText("男");
                    tvSex_outPatientList.setTextColor(Color.parseColor("#97D1F6"));
                    break;
                case "女":
                    tvSex_outPatientList.setText("女");
                    tvSex_outPatientList.setTextColor(Color.parseColor("#F496E2"));
                    break;
                default:
                    tvSex_outPatientList.setVisibility(View.GONE);
                    break;
            }
            TextView tvName_outPatientList = (TextView) findViewById(R.id.tvName_outPatientList);
            tvName_outPatientList.setText(patientInfo.getName());
            TextView tvAge_outPatientList = (TextView) findViewById(R.id.tvAge_outPatientList);
            String ageUnit = "";
            switch (patientInfo.getAgeunit()) {/** 基础数据的年龄单位 1 天 2 周 3 月 4 岁*/
                case "1":
                    ageUnit = "天";
                    break;
                case "2":
                    ageUnit = "周";
                    break;
                case "3":
                    ageUnit = "月";
                    break;
                case "4":
                    ageUnit = "岁";
                    break;
            }
            tvAge_outPatientList.setText(patientInfo.getAge() + ageUnit);
            TextView tvDepartment_outPatientList = (TextView) findViewById(R.id.tvDepartment_outPatientList);
            tvDepartment_outPatientList.setText(patientInfo.getDepartName());
            tvDepartment_outPatientList.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            TextView tvYB_outPatientList = (TextView) findViewById(R.id.tvYB_outPatientList);
            tvYB_outPatientList.setText(patientInfo.getPatienttype());
            TextView tvClinicCode_outPatientList = (TextView) findViewById(R.id.tvClinicCode_outPatientList);
            tvClinicCode_outPatientList.setText(patientInfo.getClinic_record_id());
            TextView tvDoctorName_outPatientList = (TextView) findViewById(R.id.tvDoctorName_outPatientList);
            tvDoctorName_outPatientList.setText(patientInfo.getDoctorName());
            TextView tvClinicDate_outPatientList = (TextView) findViewById(R.id.tvClinicDate_outPatientList);
            tvClinicDate_outPatientList.setText(patientInfo.getCreatedate());
        }
    }

    /**
     * 加载报告数据
     */
    private void loadCheckReport() {
        // Paired with dismissLoading inside bindReportData or in the error branch of handleReport.
        // The request runs on the io scheduler and is delivered on the main thread, so the
        // callback may touch views.
        showLoading();
        ApiClient.getInstance().getApiService()
                .getCheckReportDetail(checkInfo.getHospital_id(), checkInfo.getCheck_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleReport((CheckoutReportDetailBean) response);
                    }

                    // A result of 200 binds the data. Any other code closes the loading and shows
                    // the server's error text through showErrorDialog with true as the second
                    // argument.
                    public void handleReport(CheckoutReportDetailBean reportDetail) {
                        checkoutReport = reportDetail;
                        if (200 == reportDetail.getResult()) {
                            bindReportData();
                        } else {
                            dismissLoading();
                            showErrorDialog(reportDetail.getError(), true);
                        }
                    }

                });
    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the thumbnail is clickable; updatePacsView turns this off for the "not yet imaged"
        // state.
        lookImageView.setOnClickListener(this::onLookImageClick);
    }

    /**
     * Acts on the most recently polled transfer status rather than asking the server again, so a
     * stale status is possible between polls.
     */
    private void onLookImageClick(View v) {

        if (imageState == null) {
            return;
        }
        int uploadStatus = imageState.getInfo().getPacs_transfer_status();
        // 0 offers to fetch the image, 1 and 2 only show wait toasts, 3 goes to the payment check,
        // and 4 shows a timeout toast followed by the fetch offer. Any other value does nothing.
        if (uploadStatus == 0) {
            showObtainDialog();

        } else if (uploadStatus == 1) {
            DisplayUtils.showLastToast(context, "等候传输，请稍后...");
        } else if (uploadStatus == 2) {
            DisplayUtils.showLastToast(context, "正在获取，请稍后...");
        } else if (uploadStatus == 3) {
            checkPayment();
        } else if (uploadStatus == 4) {
            DisplayUtils.showLastToast(context, "传输超时");
            showObtainDialog();
        }
    }

    /**
     * Opens the image at once when the report is already bought (buy_status 2) or when getSex2()
     * is not 0. Otherwise it asks the server for the fee and either opens the image or offers
     * payment.
     */
    private void checkPayment() {
        if (checkInfo.getBuy_status() == 2 || UserSession.getInstance().getSex2() != 0) {
            openCtImage();
            return;
        }
        showLoading();
        // The same fixed product code is written into the order in startPayment, so the fee and
        // the purchase refer to one product.
        ApiClient.getInstance().getApiService().getProductFee("11301",
                UserSession.getInstance().getUid(),
                AppHelper.getCurrentHospitalIdOrNull()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResult((ResponseDataBaseBean) response);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean response) {
                        super.handleResult(response);
                        if (response.getResult() == 200) {
                            ConsultFeeBean entity = (ConsultFeeBean) response.getInfo();
                            // Compared with compareTo rather than equals, so a fee string such as
                            // "0.00" still counts as zero and opens the image without payment. A
                            // non-200 result gets no handling here beyond super.handleResult.
                            BigDecimal fee = new BigDecimal(entity.getFee());
                            if (fee.compareTo(BigDecimal.ZERO) == 0)  openCtImage();
                            else {
                                // The prompt shows the raw fee string. Only the confirm button is
                                // overridden, so cancelling leaves the screen as it is.
                                new CommonDialog(context).showConfirm("需要支付" + entity.getFee() + "元（只需支付一次）", new EmptyDialogCallback() {
                                    @Override
                                    public void onConfirm() { startPayment(entity.getFee());}
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Off Wi-Fi, the user must confirm a warning before CTActivity starts. On Wi-Fi it starts
     * directly. Both paths pass the report's hospital id and check id.
     */
    final void openCtImage() {
        if (!NetworkUtils.isWifiConnected(context)) {
            new CommonDialog(context).showConfirm(R.string.network_is_no_wifi, new EmptyDialogCallback() {
                @Override
                public void onConfirm() { CTActivity.startActivity(context, checkInfo.getHospital_id(), checkInfo.getCheck_id());}
            });
        } else CTActivity.startActivity(context, checkInfo.getHospital_id(), checkInfo.getCheck_id());
    }

    /**
     * Builds a one-item purchase for this report. The same price string is used as the item price
     * and the pay amount, and the count is fixed at 1. The event key from the intent goes into the
     * item.
     */
    private void startPayment(String priceAmount) {
        BuyPACSInfoEntity buyInfo = new BuyPACSInfoEntity();
        BuyPACSInfoEntity.ItemsEntity itemsEntity = new BuyPACSInfoEntity.ItemsEntity();
        itemsEntity.setCheck_id(checkInfo.getCheck_id());
        itemsEntity.setVisit_id(checkInfo.getvisit_id());
        itemsEntity.setEvent_type(event_type);
        itemsEntity.setName(checkInfo.getExam_item_name());
        itemsEntity.setPrice(priceAmount);
        ArrayList<BuyPACSInfoEntity.ItemsEntity> itemsList = new ArrayList<>();
        itemsList.add(itemsEntity);
        buyInfo.setItems(itemsList);
        buyInfo.setCount(1);
        buyInfo.setHospital_id(checkInfo.getHospital_id());
        buyInfo.setPay_amount(priceAmount);
        buyInfo.setProduct_code("11301");
        buyInfo.setUid(UserSession.getInstance().getUid());
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("data", buyInfo);
        intent.putExtra("start_pay_for_pacs", true);
        // Request code 111 is the one onActivityResult checks for.
        startActivityForResult(intent, 111);
    }

    /**
     * Only a successful return from the payment screen counts. It marks the local entity as bought
     * so the next tap skips the fee lookup, and it shows the pay label. The image is not opened
     * automatically.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 111) {
            checkInfo.setBuy_status(2);
            payPacsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On confirm, posts an upload request for this check and hospital. Cancelling sends nothing.
     */
    private void showObtainDialog() {
        new CommonDialog(context).showConfirm(R.string.obtain_ct_image_hint, new EmptyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        CheckImageUploadInfoEntity receive = new CheckImageUploadInfoEntity(checkInfo.getCheck_id(), checkInfo.getHospital_id());
                        ApiClient.getInstance().getApiService().requestCheckImageUpload(receive)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TokenObserver() {
                                    @Override
                                    public void onNext(Object response) {
                                        handleObtainResult((ResponseBaseBean) response);
                                    }

                                    public void handleObtainResult(ResponseBaseBean response) {
                                        // On success, the code sets polling first and then queries
                                        // at once. If the reply still shows a pending status, that
                                        // query schedules the next one three seconds later. A
                                        // failure only shows the server's error text.
                                        if (200 == response.getResult()) {
                                            DisplayUtils.showLastToast(context, "获取成功，请稍后查看");
                                            polling = true;
                                            clickObtainView.setText(R.string.please_wait);
                                            queryImageState();
                                        } else {
                                            DisplayUtils.showLastToast(context, response.getError());
                                        }
                                    }
                                });
                    }
                }
        );
    }

    /**
     * True while the image-state loop should keep rescheduling itself. It is set by a successful
     * obtain request or by pending statuses 1 and 2, and cleared by statuses 3 and 4, by finishing
     * and by onDestroy.
     */
    boolean polling;

    /**
     * Each pass requests the hospital's support parameters and then, through flatMap, the image
     * state for this check, so the state request always runs after the parameter request. Both run
     * on the io scheduler and are observed on the main thread. The handler below decides whether
     * to schedule another pass.
     */
    final void queryImageState() {
        ApiClient.getInstance().getApiService().getHospitalSupportParams(checkInfo.getHospital_id())
                .flatMap(
                        new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return requestImageState((ResponseDataBaseBean<HospitalSupportParamsInfoBean>) o);
                            }

                            public ObservableSource<CheckImageStateBean> requestImageState(ResponseDataBaseBean<HospitalSupportParamsInfoBean> response) throws Exception {
                                // The state request is made whatever the parameter result, so a
                                // failed parameter call only means the previous supportParams is
                                // reused.
                                if (response.getResult() == 200) supportParams = response.getInfo();
                                return ApiClient.getInstance().getApiService().getCheckImageState(checkInfo.getHospital_id(),checkInfo.getCheck_id());
                            }
                        }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new TokenObserver() {

                            @Override
                            public void onNext(Object o) {
                                handleImageState((CheckImageStateBean) o);

                            }

                            public void handleImageState(CheckImageStateBean imageStateBean) {
                                // Stored for onLookImageClick, including any status override
                                // applied on the next lines.
                                imageState = imageStateBean;
                                CheckImageStateBean.InfoEntity info = imageStateBean.getInfo();

                                // When the hospital's PACS_TRANS_MODE is 2, the status is forced
                                // to 3 before any branch runs. The image is then treated as ready,
                                // and the forced value is also what taps see.
                                if (supportParams != null && supportParams.getPACS_TRANS_MODE() == 2)
                                    info.setPacs_transfer_status(3);

                                int uploadStatus = info.getPacs_transfer_status();
                                // Status 3 ends polling and turns the label into a green "tap to
                                // view" with the normal x-ray icon.
                                if (uploadStatus == 3) {
                                    polling = false;
                                    obtainLayout.setVisibility(View.GONE);
                                    clickObtainView.setVisibility(View.VISIBLE);
                                    clickObtainView.setText(R.string.click_look);
                                    clickObtainView.setTextColor(Color.parseColor("#14FF99"));
                                    lookImageView.setBackgroundResource(R.drawable.ic_xray_normal);

                                } else if (uploadStatus == 2) {
                                    clickObtainView.setVisibility(View.GONE);
                                    obtainLayout.setVisibility(View.VISIBLE);
                                    // Integer percentage, multiplied before dividing so small
                                    // ratios don't truncate to 0. For example, 45 of 120 instances
                                    // gives 4500 / 120 = 37, shown as "37%"; no total counted yet
                                    // shows "0%".
                                    int progress = info.getTotal_instances() == 0 ? 0 : info.getNum_instances() * 100 / info.getTotal_instances();
                                    uploadProgressView.setText(progress + "%");
                                    // Checked before keeping the loop alive, so a closing screen
                                    // stops rescheduling even when a reply arrives late.
                                    if (isFinishing()) {
                                        polling = false;
                                        return;
                                    }
                                    polling = true;

                                } else if (uploadStatus == 0) {
                                    // Status 0 does not change polling. After a successful obtain
                                    // request, which set polling, the loop keeps asking, and the
                                    // label is switched to the wait text below.
                                    obtainLayout.setVisibility(View.GONE);
                                    clickObtainView.setVisibility(View.VISIBLE);
                                    clickObtainView.setText(R.string.click_obtain);

                                } else if (uploadStatus == 1) {
                                    clickObtainView.setVisibility(View.GONE);
                                    obtainLayout.setVisibility(View.VISIBLE);
                                    uploadProgressView.setText("等候传输");
                                    if (isFinishing()) {
                                        polling = false;
                                        return;
                                    }
                                    polling = true;
                                } else if (uploadStatus == 4) {
                                    // Status 4 stops polling and shows the timeout text. A later
                                    // tap offers the fetch again.
                                    obtainLayout.setVisibility(View.GONE);
                                    clickObtainView.setVisibility(View.VISIBLE);
                                    clickObtainView.setText(R.string.transfer_overtime);
                                    polling = false;
                                }
                                // The next pass is posted to messageHandler with a 3000 ms delay
                                // rather than called directly, which spaces requests out and lets
                                // onDestroy cancel it.
                                if (polling) {
                                    clickObtainView.setText(R.string.please_wait);
                                    messageHandler.sendEmptyMessageDelayed(UPLOAD_PACS_PROGRESS, 3000);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only a socket timeout schedules a retry. Other errors end the
                                // loop after the base observer's handling.
                                if (e instanceof SocketTimeoutException)
                                    messageHandler.sendEmptyMessageDelayed(UPLOAD_PACS_PROGRESS, 3000);
                            }


                        }
                );
    }

    /**
     * Created as a field initializer, so it belongs to the thread that builds the activity. Its
     * only message re-runs queryImageState.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPLOAD_PACS_PROGRESS)
                queryImageState();
        }
    };
    /**
     * Message id for the delayed polling pass. Both the sender in queryImageState and the check in
     * handleMessage use it.
     */
    public static final int UPLOAD_PACS_PROGRESS = 2;

    /**
     * Called from requestRuntimePermissions only when pacs_status is nonzero.
     */
    private void updatePacsView() {

        // pacs_status: 0 无图像，1 未出片，2 有图像可查看
        if (checkInfo.getPacs_status() == 2) {
            // Only status 2 starts the first image-state query. Status 1 shows the "not yet
            // imaged" label and disables the thumbnail.
            queryImageState();
            lookImageLayout.setVisibility(View.VISIBLE);
        } else if (checkInfo.getPacs_status() == 1) {
            lookImageLayout.setVisibility(View.VISIBLE);
            clickObtainView.setText("未出片");
            lookImageView.setClickable(false);
        } else if (checkInfo.getPacs_status() == 0) {
            lookImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing polling and every pending message stops further queries after the screen goes away.
     * A reply already in flight can still land, and its isFinishing checks keep it from
     * rescheduling.
     */
    @Override
    protected void onDestroy() {
        polling = false;
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Packs every extra that requestRuntimePermissions reads, so the keys here and there must stay
     * in step. checkReportType should be CHECK_REPORT_EXAMINE or CHECK_REPORT_CHECKOUT, and
     * patientInfo may be null to skip the card.
     */
    public static void startActivity(
            Context context,
            int checkReportType,
            CheckReportBean.InfoEntity checkInfo,
            int event_type,
            HospitalMedicalInHospitalPatientInfoBean patientInfo,
            int medicalRecordType) {
        Intent intent = new Intent(context, CheckReportDetailActivity.class);
        intent.putExtra(CHECK_REPORT_TYPE, checkReportType);
        intent.putExtra(CHECK_DATA, checkInfo);
        intent.putExtra(EVENT_TYPE, event_type);
        intent.putExtra(PATIENT_INFO, patientInfo);
        // This key is a plain literal; requestRuntimePermissions reads the same literal.
        intent.putExtra("medical_record_type", medicalRecordType);
        context.startActivity(intent);
    }
}
