/*
 * Shows the detail of one help order, named by the "bill_code" intent extra, and picks the backend
 * endpoint by the code's two-letter prefix (MY, DY, TZ, PH, DJ, GW or DC).
 * requestRuntimePermissions reads the code, and onResume reloads the order each time the screen
 * resumes. Each branch stores the response in specialHelpBean and, on the main thread, calls
 * showDetail when the result is 200 or shows an error dialog otherwise. DY also fetches a doctor
 * card, and TZ fetches a doctor and then a nurse. showDetail caches the first info entry in
 * infoEntity, and onRefundClick uses that entry's audit, pay and refund status to choose the next
 * screen.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.order.ApplyRefundActivity;
import com.zalratec.mtyl.patient.pager.my.order.RefundAuditActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/**
 * One screen serves every help type. Shared state moves between the network callbacks and the
 * click handlers through the fields below, not through method arguments.
 */
public class SpecialHelpDetailActivity extends BaseSwipeActivity {
    private TextView serviceTypeView;
    private TextView illnessDescriptionView;
    private TextView phoneView;
    private TextView handleServiceView;
    private TextView handleResultView;
    private TextView serviceChargeView;
    private TextView orderNumberView;
    private TextView applyRefundView;
    private TextView payChannelView;
    private TextView illnessDescriptionTitleView;
    /**
     * Container for the doctor card. It is filled by the DY and TZ branches and made visible only
     * when the doctor lookup returns 200.
     */
    View doctorLayout;
    /**
     * Container for the nurse card. Only the TZ branch fills it. It holds the same child view ids
     * as doctorLayout, which is why lookups are scoped to each container.
     */
    View nurseLayout;
    /**
     * Last detail response. It is written on the main thread before showDetail runs, and
     * showDetail and the open* methods read its first info entry.
     */
    SpecialHelpBean specialHelpBean;
    private TextView orderStateView;
    /**
     * First info entry of the last shown response, set by showDetail. onRefundClick reads it, so
     * the button is meant to be clicked only after a successful showDetail.
     */
    private SpecialHelpBean.InfoEntity infoEntity;
    /**
     * Order code from the intent. onResume needs it to be non-null, because it calls startsWith on
     * it to choose the request.
     */
    private String billCode;

    /**
     * Binds the views used later. It also sets the shared title view to the special-help detail
     * string.
     */
    private void initViews() {
        serviceTypeView = findViewById(R.id.tvServiceType_SpecialHelp);
        illnessDescriptionTitleView = findViewById(R.id.tvIllnessDescriptionTitle_SpecialHelp);
        illnessDescriptionView = findViewById(R.id.tvIllnessDescription_SpecialHelp);
        phoneView = findViewById(R.id.tvPhone_SpecialHelp);
        handleServiceView = findViewById(R.id.tvHandleService_SpecialHelp);
        handleResultView = findViewById(R.id.tvHandleResult_SpecialHelp);
        serviceChargeView = findViewById(R.id.tvServiceCharge_SpecialHelp);
        orderNumberView = findViewById(R.id.tvServiceOrderNumber_SpecialHelp);
        applyRefundView = findViewById(R.id.tvApplyRefund_SpecialHelp);
        orderStateView = findViewById(R.id.tvOrderState_SpecialHelp);
        payChannelView = findViewById(R.id.tvPayChannel_SpecialHelp);
        doctorLayout = findViewById(R.id.layoutDoctor_SpecialHelp);
        nurseLayout = findViewById(R.id.layoutNurse_SpecialHelp);
        ((TextView)findViewById(R.id.name_DoctorDetailDoctor)).setText(R.string.special_help_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because every findViewById there looks up
        // views in this content.
        setContentView(R.layout.activity_special_help_detail);
        // The views must be bound here before initListener attaches click handlers and before
        // onResume hides applyRefundView.
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        // The key "bill_code" is the same extra that openResultPage passes on to
        // SpecialHelpResultActivity.
        billCode = getIntent().getStringExtra("bill_code");
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action button stays hidden during a reload so that a label from the previous state
        // cannot be clicked. showDetail sets its text and shows it again.
        applyRefundView.setVisibility(View.GONE);
        // showLoading runs on every resume. Each branch dismisses it once the detail arrives or
        // the info list turns out to be empty.
        showLoading();
        // Prefix dispatch. A code with none of the seven prefixes sends no request.
        if (billCode.startsWith("MY")) {
            // MY uses a single request. subscribeOn moves the network call to an io thread, and
            // observeOn brings onNext back to the main thread, where views may be touched.
            ApiClient.getInstance().getApiService().getFamousDoctorHelpDetail(billCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean specialHelpBean) {
                            onSpecialHelpLoaded(specialHelpBean);
                        }

                        // The response is stored in the field before showDetail runs, because
                        // showDetail reads the field and not a parameter. Only result 200 counts
                        // as success.
                        private void onSpecialHelpLoaded(SpecialHelpBean specialHelpBean) {
                            SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                            dismissLoading();
                            if(200 == specialHelpBean.getResult()){
                                showDetail();
                            }else {
                                showErrorDialog(specialHelpBean.getError(), true);
                            }
                        }
                    });
        }else if (billCode.startsWith("DY")) {
            // DY chains two requests with flatMap. The detail comes first, then the doctor it
            // names. Because the upstream is subscribed on io, apply runs off the main thread.
            ApiClient.getInstance().getApiService().getProxySpecialistDetail(billCode)
                    .flatMap(new Function<SpecialHelpBean, ObservableSource<DoctorDetailBean>>() {
                        @Override
                        public ObservableSource<DoctorDetailBean> apply(SpecialHelpBean shb) throws Exception {
                            // When the info list is empty this dismisses the loading indicator and
                            // completes without requesting the doctor.
                            if(!shb.getInfo().isEmpty()) {
                                final SpecialHelpBean specialHelpBean = shb;
                                // The UI update is posted rather than run inline because apply
                                // runs on the io thread. The doctor request below is sent without
                                // waiting for this Runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The local shb copy shadows the field, so the field has
                                        // to be assigned through the outer instance.
                                        SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                                        dismissLoading();
                                        if (200 == specialHelpBean.getResult()) {
                                            showDetail();
                                        } else {
                                            showErrorDialog(specialHelpBean.getError(), true);
                                        }
                                    }
                                });
                                // DY looks the doctor up by request_object of the first entry. The
                                // detail's own result code is not checked first, so this request
                                // is sent whatever that code is, and the doctor's result is
                                // checked in onDoctorLoaded.
                                return ApiClient.getInstance().getApiService().getDoctorDetail(shb.getInfo().get(0).getRequest_object());
                            }
                            runOnUiThread(() -> dismissLoading());
                            return Observable.empty();
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<DoctorDetailBean>() {
                        @Override
                        public void onNext(DoctorDetailBean doctorDetailBean) {
                            onDoctorLoaded(doctorDetailBean);
                        }
                        @SuppressLint("SetTextI18n")
                        private void onDoctorLoaded(DoctorDetailBean doctorDetailBean) {
                            // The card is filled only when the doctor lookup returns 200. In any
                            // other case doctorLayout is left as it was.
                            if(doctorDetailBean.getResult()==200){
                                DoctorDetailBean.InfoEntity info=doctorDetailBean.getInfo();
                                doctorLayout.setVisibility(View.VISIBLE);
                                // These activity-wide lookups return the first view with each id.
                                // The TZ branch scopes the same ids to doctorLayout and
                                // nurseLayout because both containers contain them.
                                TextView nameView = findViewById(R.id.tvName_DoctorHospitalInfo);
                                TextView levelView = findViewById(R.id.tvLevel_DoctorHospitalInfo);
                                TextView infoView = findViewById(R.id.tvInfo_DoctorHospitalInfo);
                                ImageView headImageView = findViewById(R.id.imHeader_DoctorHospitalInfo);
                                nameView.setText(info.getName());
                                levelView.setText(info.getTitle_name());
                                // The hospital and department names are joined with two spaces, so
                                // "A" and "B" become "A  B". DY uses getHspdepname, while TZ uses
                                // getDep_name.
                                infoView.setText(info.getHspName() + "  " + info.getHspdepname());
                                ImageLoader.loadCircleImage(context, headImageView, info.getHeadimage());
                            }
                        }
                    });
        }else if (billCode.startsWith("TZ")) {
            // 先加载医生信息,再加载护士信息
            final SpecialHelpBean[] tzHelpBean = new SpecialHelpBean[1];
            ApiClient.getInstance().getApiService().getProxyInHospitalDetail(billCode)
                    .flatMap(new Function<SpecialHelpBean, ObservableSource<DoctorDetailBean>>() {
                        @Override
                        public ObservableSource<DoctorDetailBean> apply(SpecialHelpBean shb) throws Exception {
                            // Logs the name of the thread that runs the first flatMap.
                            Logger.e("1", Thread.currentThread().getName());
                            // Same order as DY: the detail is posted to the UI thread, then the
                            // doctor is fetched by doctor_id. An empty info list completes the
                            // chain empty, so neither the doctor nor the nurse loads.
                            if(!shb.getInfo().isEmpty()){
                                // The slot is filled before the doctor request is returned, so it
                                // is already set when the second flatMap later reads the nurse id.
                                tzHelpBean[0] = shb;
                                runOnUiThread(()->
                                {
                                    // This assignment runs later on the UI thread. The second
                                    // flatMap reads the response captured above instead.
                                    specialHelpBean = shb;
                                    dismissLoading();
                                    if (200 == specialHelpBean.getResult()) {
                                        showDetail();
                                    } else {
                                        showErrorDialog(specialHelpBean.getError(), true);
                                    }
                                });
                                // TZ looks the doctor up by doctor_id, while DY uses
                                // request_object.
                                return ApiClient.getInstance().getApiService().getDoctorDetail(shb.getInfo().get(0).getDoctor_id());
                            }
                            runOnUiThread(() -> dismissLoading());
                            return Observable.empty();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<DoctorDetailBean, ObservableSource<DoctorDetailBean>>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public ObservableSource<DoctorDetailBean> apply(DoctorDetailBean doctor) throws Exception {
                            // Logs the name of the thread that runs the second flatMap.
                            Logger.e("2", Thread.currentThread().getName());
                            // The doctor card is posted to the UI thread because this flatMap runs
                            // on io. The sleep below only delays the nurse request by 100 ms.
                            runOnUiThread(()-> showDoctorInfo(doctor));
                            Thread.sleep(100);
                            // The nurse is fetched through the same doctor-detail endpoint using
                            // nurse_id. Only this response reaches the observer below, so onNext
                            // sees just the nurse.
                            return ApiClient.getInstance().getApiService().getDoctorDetail(tzHelpBean[0].getInfo().get(0).getNurse_id());
                        }

                        @SuppressLint("SetTextI18n")
                        private void showDoctorInfo(DoctorDetailBean doctorDetailBean) {
                            // A doctor response fills the card only when its result is 200 and it
                            // carries a non-null info object. Otherwise the card stays unchanged.
                            if(200 == doctorDetailBean.getResult()){
                                DoctorDetailBean.InfoEntity info = doctorDetailBean.getInfo();
                                if(info == null){
                                    return;
                                }
                                doctorLayout.setVisibility(View.VISIBLE);
                                TextView nameView = doctorLayout.findViewById(R.id.tvName_DoctorHospitalInfo);
                                TextView levelView = doctorLayout.findViewById(R.id.tvLevel_DoctorHospitalInfo);
                                TextView infoView = doctorLayout.findViewById(R.id.tvInfo_DoctorHospitalInfo);
                                ImageView headImageView = doctorLayout.findViewById(R.id.imHeader_DoctorHospitalInfo);
                                nameView.setText(info.getName());
                                levelView.setText(info.getTitle_name());
                                infoView.setText(info.getHspName() + "  " + info.getDep_name());
                                // The placeholder drawable shows while the head image loads.
                                ImageLoader.loadCircleImageWithPlaceholder(context, headImageView, info.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<DoctorDetailBean>() {
                        @Override
                        public void onNext(DoctorDetailBean doctorDetailBean) {
                            onNurseLoaded(doctorDetailBean);
                        }

                        @SuppressLint("SetTextI18n")
                        private void onNurseLoaded(DoctorDetailBean doctorDetailBean) {
                            // Logs the name of the thread that delivers the nurse response.
                            Logger.e("3", Thread.currentThread().getName());
                            // Applies the same result-200 and non-null checks as the doctor card,
                            // but writes into nurseLayout.
                            if(200 == doctorDetailBean.getResult()){
                                DoctorDetailBean.InfoEntity info = doctorDetailBean.getInfo();
                                if(info == null){
                                    return;
                                }
                                nurseLayout.setVisibility(View.VISIBLE);
                                TextView nameView = nurseLayout.findViewById(R.id.tvName_DoctorHospitalInfo);
                                TextView levelView = nurseLayout.findViewById(R.id.tvLevel_DoctorHospitalInfo);
                                TextView infoView = nurseLayout.findViewById(R.id.tvInfo_DoctorHospitalInfo);
                                ImageView headImageView = nurseLayout.findViewById(R.id.imHeader_DoctorHospitalInfo);
                                nameView.setText(info.getName());
                                // The level line gets a fixed label instead of title_name, so
                                // every nurse card shows the same level text.
                                levelView.setText("护士");
                                infoView.setText(info.getHspName() + "  " + info.getDep_name());
                                // A nurse-specific placeholder is used, unlike the doctor
                                // placeholder in showDoctorInfo.
                                ImageLoader.loadCircleImageWithPlaceholder(context, headImageView, info.getHeadimage(), R.drawable.icon_hushi);
                            }
                        }
                    });
        }else if (billCode.startsWith("PH")) {
            // PH, DJ, GW and DC each use one request and the same store-then-show handling as MY.
            // Only the endpoint differs.
            ApiClient.getInstance().getApiService().getProxyPeihuDetail(billCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean specialHelpBean) {
                            onSpecialHelpLoaded(specialHelpBean);
                        }

                        private void onSpecialHelpLoaded(SpecialHelpBean specialHelpBean) {
                            SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                            dismissLoading();
                            if(200 == specialHelpBean.getResult()){
                                showDetail();
                            }else {
                                showErrorDialog(specialHelpBean.getError(), true);
                            }
                        }
                    });
        }else if (billCode.startsWith("DJ")) {
            // DJ branch. Only the endpoint differs from PH.
            ApiClient.getInstance().getApiService().getProxyStretcherDetail(billCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean specialHelpBean) {
                            onSpecialHelpLoaded(specialHelpBean);
                        }

                        private void onSpecialHelpLoaded(SpecialHelpBean specialHelpBean) {
                            SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                            dismissLoading();
                            if(200 == specialHelpBean.getResult()){
                                showDetail();
                            }else {
                                showErrorDialog(specialHelpBean.getError(), true);
                            }
                        }
                    });
        }else if (billCode.startsWith("GW")) {
            // GW branch. Only the endpoint differs from PH.
            ApiClient.getInstance().getApiService().getProxyShopDetail(billCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean specialHelpBean) {
                            onSpecialHelpLoaded(specialHelpBean);
                        }

                        private void onSpecialHelpLoaded(SpecialHelpBean specialHelpBean) {
                            SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                            dismissLoading();
                            if(200 == specialHelpBean.getResult()){
                                showDetail();
                            }else {
                                showErrorDialog(specialHelpBean.getError(), true);
                            }
                        }
                    });
        }else if (billCode.startsWith("DC")) {
            // DC branch. Only the endpoint differs from PH.
            ApiClient.getInstance().getApiService().getProxyMealDetail(billCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean specialHelpBean) {
                            onSpecialHelpLoaded(specialHelpBean);
                        }

                        private void onSpecialHelpLoaded(SpecialHelpBean specialHelpBean) {
                            SpecialHelpDetailActivity.this.specialHelpBean = specialHelpBean;
                            dismissLoading();
                            if(200 == specialHelpBean.getResult()){
                                showDetail();
                            }else {
                                showErrorDialog(specialHelpBean.getError(), true);
                            }
                        }
                    });
        }
    }

    /**
     * Fills the detail from the first info entry. The info list must therefore hold at least one
     * entry, which the DY and TZ branches check and the single-request branches do not.
     */
    @SuppressLint("SetTextI18n")
    final void showDetail() {
        // Cached here so that onRefundClick and the free-service checks below all work on the same
        // entry.
        infoEntity = specialHelpBean.getInfo().get(0);
        // The label is chosen from the entry's bill_code, not the activity's billCode. For DY, a
        // recognised sub type appends its suffix to the base label, and any other sub type leaves
        // the base label alone.
        if(infoEntity.getBill_code().startsWith("DY")) {
            serviceTypeView.setText(R.string.Proxy_specialist);
            switch (infoEntity.getSpe_sub_type()){
                case "DYMZ":
                    serviceTypeView.setText(serviceTypeView.getText().toString()+"-代约门诊");
                    break;
                case "DYSH":
                    serviceTypeView.setText(serviceTypeView.getText().toString()+"-代约手术");
                    break;
                case "DYHZ":
                    serviceTypeView.setText(serviceTypeView.getText().toString()+"-代约会诊");
                    break;
            }
        }else if (infoEntity.getBill_code().startsWith("MY")){
            serviceTypeView.setText(R.string.famous_doctor_help);
        }else if (infoEntity.getBill_code().startsWith("TZ")){
            serviceTypeView.setText(R.string.proxy_in_hospital);
        }else if (infoEntity.getBill_code().startsWith("PH")){
            serviceTypeView.setText(R.string.proxy_peihu);
        }else if (infoEntity.getBill_code().startsWith("DJ")){
            serviceTypeView.setText(R.string.proxy_stretcher);
        }else if (infoEntity.getBill_code().startsWith("GW")){
            serviceTypeView.setText(R.string.proxy_shop);
        }else if (infoEntity.getBill_code().startsWith("DC")){
            serviceTypeView.setText(R.string.proxy_meal);
        }
        // Generic fields are written first. For free-service types the block at the end overwrites
        // some of them, so that block has to stay after these lines.
        illnessDescriptionView.setText(infoEntity.getIllness_description());
        phoneView.setText(infoEntity.getTelphone());
        orderNumberView.setText(infoEntity.getBill_code());
        // The charge is shown as "¥" followed by the text form of pay_amount.
        serviceChargeView.setText("¥"+infoEntity.getPay_amount());
        handleServiceView.setText(infoEntity.getApproval_user());
        handleResultView.setText(infoEntity.getAudit_desc());
        payChannelView.setText(AppHelper.getPayChannelName(infoEntity.getPay_channel()));
        // Maps the statuses to the order state and the button label. Example: a DY entry with
        // audit 1, pay 1 and refund 0 gets the apply_refund button and the help_success state. An
        // audit status other than 0, 1 or 2 leaves both texts unchanged.
        int audit_status = infoEntity.getAudit_status();
        if(1 == audit_status){
            //特需服务不需要退款,直接显示帮助成功
            if (infoEntity.getBill_code().startsWith("TZ") || infoEntity.getBill_code().startsWith("PH") ||
                    infoEntity.getBill_code().startsWith("DJ") || infoEntity.getBill_code().startsWith("GW")||infoEntity.getBill_code().startsWith("DC")) {
                orderStateView.setText(R.string.help_success);
                applyRefundView.setText(R.string.help_success);
            } else {
                int pay_status = infoEntity.getPay_status();
                // For MY and DY, pay status 0 offers payment, 1 checks the refund status, and 2
                // shows refund_ok. Any other value leaves the texts as they were.
                if(pay_status == 0){
                    orderStateView.setText(R.string.payment_no);
                    applyRefundView.setText(R.string.click_pay);
                }else if(1 == pay_status){
                    //支付成功
                    int refund_status = infoEntity.getRefund_status();
                    // With payment done, refund 1 and refund 2 show their own final labels, and
                    // any other refund value offers a refund.
                    if(1 == refund_status){
                        applyRefundView.setText(R.string.refund_ok);
                        orderStateView.setText(R.string.refund_ok);
                    }else if(2 == refund_status){
                        applyRefundView.setText(R.string.refund_fail);
                        orderStateView.setText(R.string.refund_fail);
                    }else{
                        applyRefundView.setText(R.string.apply_refund);
                        orderStateView.setText(R.string.help_success);
                    }
                }else if(2 == pay_status){
                    applyRefundView.setText(R.string.refund_ok);
                    orderStateView.setText(R.string.refund_ok);
                }
            }

        }else if(2 == audit_status){
            applyRefundView.setText(R.string.help_fail);
            orderStateView.setText(R.string.help_fail);
        }else if(audit_status == 0){
            orderStateView.setText(R.string.help_commit_success);
            applyRefundView.setText(R.string.handling);
        }
        // Dismisses the loader again here, since showDetail can also run at the end of the TZ
        // path.
        dismissLoading();
        // Undoes the hide done at the start of onResume now that the label is set.
        applyRefundView.setVisibility(View.VISIBLE);
        if (infoEntity.getBill_code().startsWith("TZ") || infoEntity.getBill_code().startsWith("PH") ||
                infoEntity.getBill_code().startsWith("DJ") || infoEntity.getBill_code().startsWith("GW")||infoEntity.getBill_code().startsWith("DC")) {
            // An approved free-service order has no further action, so its button is removed. Such
            // orders approved earlier therefore never reach onRefundClick.
            if (infoEntity.getAudit_status() == 1) {
                applyRefundView.setVisibility(View.GONE);
            }
            // Overwrites the charge and pay channel set above with fixed text for free-service
            // types.
            serviceChargeView.setText("免服务费");
            payChannelView.setText("无");
            // All free types except TZ replace the illness title and text with the needs field. TZ
            // keeps the illness description.
            if (infoEntity.getBill_code().startsWith("PH") ||
                    infoEntity.getBill_code().startsWith("DJ") || infoEntity.getBill_code().startsWith("GW")||infoEntity.getBill_code().startsWith("DC")) {
                illnessDescriptionTitleView.setText("特需描述");
                illnessDescriptionView.setText(infoEntity.getNeeds());
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Registers the click handlers. applyRefundView must already be bound by initViews.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.btnBack).setOnClickListener(view -> onBackClick(view));
        applyRefundView.setOnClickListener(view -> onRefundClick(view));
    }

    /**
     * Uses the same status table as showDetail, so the label shown predicts where a click goes.
     * Example: audit 1, pay 1 and refund 2 open the refund audit. Any audit value other than 1
     * opens the result page, and pay statuses outside 0 to 2 do nothing.
     */
    private void onRefundClick(View view) {
        int pay_status = infoEntity.getPay_status();
            if (infoEntity.getAudit_status() != 1) {
                //未审核通过,查看审核结果
                openResultPage();
            } else {
                if(pay_status == 0){
                    //未支付
                    openPayment();
                }else if(1 == pay_status){
                    //支付成功
                    int refund_status = infoEntity.getRefund_status();
                    if(1 == refund_status){
                        openRefundAudit();
                    }else if(2 == refund_status){
                        openRefundAudit();
                    }else{
                        openApplyRefund();
                    }
                }else if(2 == pay_status){
                    openRefundAudit();
                }
            }
    }

    /**
     * Passes on the activity's own billCode under the same "bill_code" key this screen reads.
     */
    private void openResultPage() {
        Intent intent = new Intent(context, SpecialHelpResultActivity.class);
        intent.putExtra("bill_code", billCode);
        startActivity(intent);
    }

    /**
     * Sends the first info entry under "data" together with a need-help flag. The cast requires
     * the entry to be Serializable at runtime.
     */
    private void openRefundAudit() {
        Intent intent = new Intent(context, RefundAuditActivity.class);
        intent.putExtra("data", (Serializable) specialHelpBean.getInfo().get(0));
        intent.putExtra("refund_audit_for_need_help", true);
        startActivity(intent);
    }

    /**
     * Same "data" extra as the refund audit, flagged as a need-help payment.
     */
    private void openPayment() {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("data", (Serializable) specialHelpBean.getInfo().get(0));
        intent.putExtra("need_help_pay", true);
        startActivity(intent);
    }

    /**
     * Same "data" extra, flagged as a need-help refund application.
     */
    private void openApplyRefund() {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("apply_refund_for_need_help", true);
        intent.putExtra("data", (Serializable) specialHelpBean.getInfo().get(0));
        startActivity(intent);
    }
}
