/*
 * Hub screen for help applications: it shows a banner image and sends each option button to its
 * own activity. The record-copy option does not open directly. getHospitalParams first reads the
 * hospital saved in preferences, asks the server whether that hospital supports the copy business,
 * and opens CopyMedicalActivity only when the returned flag is "1". initData binds rightButton,
 * which initListener then uses, so initData must run first.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.advertisement.medical.info.PatientQuestionListActivity;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.pager.home.help.hospital.ApplyGuanChuangDoctorActivity;
import com.zalratec.mtyl.patient.pager.home.help.hospital.ApplyGuanChuangNurseActivity;
import com.zalratec.mtyl.patient.pager.home.help.hospital.CopyMedicalActivity;
import com.zalratec.mtyl.patient.pager.my.order.QuestionCreateActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class HuDongActivity extends BaseSwipeActivity {

    private ImageView topImageView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yihuan_hudong);
        doctorServiceView = (TextView) findViewById(R.id.tvServiceChargeDoctor_Help);
        specialistServiceView = (TextView) findViewById(R.id.tvServiceChargeSpecialist_Help);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("医助申请");
        // The history button is hidden here, although initListener still attaches a click handler
        // to it.
        rightButton = (TextView) findViewById(R.id.tvRightButton);
        rightButton.setText(R.string.history);
        rightButton.setVisibility(View.GONE);

        topImageView = (ImageView) findViewById(R.id.ivTop_help);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Loads the top banner with disk caching turned off. The same drawable serves as both the
        // placeholder and the error image.
        Glide.with(context)
                .load("http://images.example/image/publick/11.png")
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.bg_expert)
                .error(R.drawable.bg_expert)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(topImageView);
    }

    /**
     * Filled by getHospitalParams from the stored JSON.
     */
    private HospitalBean.InfoEntity hospitalInfo;
    /**
     * Keeps its last value between calls, and starts as null.
     */
    private String hospitalId;

    public void getHospitalParams() {

        String hospitalInfoJson;
        // A logged-in doctor reads a different preference key from other users. Both keys default
        // to an empty string.
        if (UserSession.getInstance().isDoctorLogin()) {
            hospitalInfoJson = (String) PreferenceHelper.getInstance(this).get("hospital_payment_select_auto", "");
        } else {
            hospitalInfoJson = (String) PreferenceHelper.getInstance(this).get("hospital_payment_select", "");
        }
        // With nothing stored, parsing is skipped and hospitalId keeps its previous value, null on
        // the first call, which is still sent in the request below.
        if (!TextUtils.isEmpty(hospitalInfoJson)) {
            Gson gson = new Gson();
            hospitalInfo = gson.fromJson(hospitalInfoJson, HospitalBean.InfoEntity.class);
            hospitalId = hospitalInfo.getHospital_id();
        }

        Observable<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> hospitalObservable = ApiClient.getInstance().getApiService()
                .getHospitalSupportInfo(hospitalId, "HSP_COPY_HISTORY_BUSINESS");
        hospitalObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>>() {
                    @Override
                    public void onNext(@NonNull ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean> medicalCardTypeInfoBeanResponseDataBaseBean) {
                        super.onNext(medicalCardTypeInfoBeanResponseDataBaseBean);

                        // Acts only on result 200 with non-null info. Any other result shows
                        // nothing.
                        if (medicalCardTypeInfoBeanResponseDataBaseBean.getResult() == 200 && medicalCardTypeInfoBeanResponseDataBaseBean.getInfo() != null) {
                            // The support flag is compared as the string "1". A null or any other
                            // value shows the not-available toast instead of opening the screen.
                            if ("1".equals(medicalCardTypeInfoBeanResponseDataBaseBean.getInfo().getHSP_COPY_HISTORY_BUSINESS())) {
                                Intent intent = new Intent(context, CopyMedicalActivity.class);
                                startActivity(intent);
                            }else {
                                DisplayUtils.showLastToast(context, "暂未开通");
                            }
                        }
                    }

                    // Any failure shows the same toast as a disabled business, and the error
                    // itself is not shown.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        DisplayUtils.showLastToast(context, "暂未开通");
                    }
                });
    }

    private TextView rightButton;
    private TextView doctorServiceView;
    private TextView specialistServiceView;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        // Each button maps to one private handler through a method reference.
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.apply_copy_record).setOnClickListener(this::onCopyRecordClick);
        findViewById(R.id.apply_peihu).setOnClickListener(this::onPeihuClick);
        findViewById(R.id.apply_guanchuang_doctor).setOnClickListener(this::onGuanchuangDoctorClick);
        findViewById(R.id.apply_other).setOnClickListener(this::onOtherHelpClick);
        rightButton.setOnClickListener(this::onHistoryClick);
    }

    /**
     * 点击 申请 -- 申请复印
     */
    private void onCopyRecordClick(View view) {
        // Does not navigate directly. Opening depends on the server check in getHospitalParams.
        getHospitalParams();
    }

    /**
     * 点击 申请 -- 申请陪护
     */
    private void onPeihuClick(View view) {
        startActivity(new Intent(context, ApplyGuanChuangNurseActivity.class));
    }

    /**
     * 点击 申请 -- 申请关床医生
     */
    private void onGuanchuangDoctorClick(View view) {
        startActivity(new Intent(context, ApplyGuanChuangDoctorActivity.class));
    }

    /**
     * 点击 申请 -- 申请其他帮助
     */
    private void onOtherHelpClick(View view) {
        startActivity(new Intent(context, ApplyOtherHelpActivity.class));
    }

    /**
     * 点击 历史 按钮
     */
    private void onHistoryClick(View view) {
        startActivity(new Intent(context, SpecialHelpHistoryActivity.class));
    }

    // 评估问卷
    public void pinggu(View view) {
        // A getSex2 value of 0 opens PatientQuestionListActivity, and any other value opens
        // QuestionCreateActivity.
        if (UserSession.getInstance().getSex2() == 0) {
            startActivity(new Intent(context, PatientQuestionListActivity.class));
        } else {
            startActivity(new Intent(context, QuestionCreateActivity.class));
        }
    }
}
