/*
 * Shows one hospital discharge record. initData inflates the layout and binds the views,
 * requestRuntimePermissions fetches the record for the hospital and visit ids in the launching
 * Intent, and OutHospitalRecordObserver receives the reply on the main thread. The observer then
 * calls fillRecord or reveals emptyView. Unlike the admission screen, most fields here keep a
 * label from the layout, and the fetched value is appended after it rather than replacing it.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.remote.RemoteRepository;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.OutHospitalRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 出院记录
 */

public class OutHospitalRecordActivity extends BaseSwipeActivity {

    /**
     * 返回按钮
     */
    private LinearLayout backButton;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 入院日期
     */
    private TextView admissionTime;
    /**
     * 出院日期
     */
    private TextView dischargeTime;
    /**
     * 入院情况
     */
    private TextView conditionsInAdmission;
    /**
     * 入院诊断
     */
    private TextView admittingDiagnosis;
    /**
     * 诊治经过
     */
    private TextView treatmentProcedure;
    /**
     * 出院情况
     */
    private TextView dischargedCondition;
    /**
     * 出院诊断1
     */
    private TextView dischargeDiagnosisMain;
    /**
     * 出院诊断2
     */
    private TextView dischargeDiagnosisOther;
    /**
     * 出院医嘱
     */
    private TextView dischargeDoctorAdvice;
    /**
     * 记录医生
     */
    private TextView recordDoctor;

    /**
     * Package-private so OutHospitalRecordObserver can set it to VISIBLE when the reply has no
     * entries.
     */
    View emptyView;


    /**
     * The content view must be set before initViews, since findViewById finds nothing without an
     * attached layout and the fields and backButton would stay null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hospital_discharge_record);
        initViews();
    }

    /**
     * Starts the record request. It reads the "hospital_id" and "visit_id" extras (null when
     * absent, passed on unchanged) and shows the loading indicator. The call runs on the io
     * scheduler, with the result observed on the main thread so the observer can update views.
     */
    @Override
    protected void requestRuntimePermissions() {
        String hospitalId = getIntent().getStringExtra("hospital_id");
        String visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        RemoteRepository.getInstance().getApiService()
                .getOutHospitalRecord(hospitalId, visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OutHospitalRecordObserver(this));
    }

    /**
     * Uses only the first info entry, so the list must be non-empty or get(0) throws. The two
     * dates and the recording doctor go through TextHelper.setTextSafe. Each remaining field reads
     * the text its view currently holds and appends the value after it; the value is first passed
     * through TextHelper.nullToEmpty and then trimmed.
     */
    void fillRecord(OutHospitalRecordBean recordBean) {
        OutHospitalRecordBean.InfoEntity infoEntity = recordBean.getInfo().get(0);

        TextHelper.setTextSafe(admissionTime, infoEntity.getAdmission_time());
        TextHelper.setTextSafe(dischargeTime, infoEntity.getDischarge_time());
        TextHelper.setTextSafe(recordDoctor, infoEntity.getRecord_doctor_name());
        // Example: a view whose layout text is "Outcome: " and an out_condition of "  improved "
        // get "Outcome: improved". The original "Outcome: " is also passed as the third argument
        // to setHighlightText.
        TextHelper.setHighlightText(dischargedCondition,
                dischargedCondition.getText().toString() + TextHelper.nullToEmpty(infoEntity.getOut_condition()).trim(),
                dischargedCondition.getText().toString());
        TextHelper.setHighlightText(conditionsInAdmission,
                conditionsInAdmission.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getIn_condition_descr()).trim(),
                conditionsInAdmission.getText().toString());
        TextHelper.setHighlightText(admittingDiagnosis,
                admittingDiagnosis.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getInpat_diag_name()).trim(),
                admittingDiagnosis.getText().toString());
        TextHelper.setHighlightText(treatmentProcedure,
                treatmentProcedure.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getTreat_rescue_course()).trim(),
                treatmentProcedure.getText().toString());
        TextHelper.setHighlightText(dischargeDiagnosisMain,
                dischargeDiagnosisMain.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getOut_diagnosis_name()).trim(),
                dischargeDiagnosisMain.getText().toString());
        TextHelper.setHighlightText(dischargeDiagnosisOther,
                dischargeDiagnosisOther.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getOther_diagnosis_name()).trim(),
                dischargeDiagnosisOther.getText().toString());
        TextHelper.setHighlightText(dischargeDoctorAdvice,
                dischargeDoctorAdvice.getText().toString() +
                        TextHelper.nullToEmpty(infoEntity.getOut_order()).trim(),
                dischargeDoctorAdvice.getText().toString());

        // Hides the loading indicator shown in requestRuntimePermissions once every field has been
        // written.
        dismissLoading();
    }

    /**
     * Unlike the admission screen, backButton is stored here for initListener. The title and the
     * empty-state hint get their text from string resources now, while the field views wait for
     * fillRecord.
     */
    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.llBack);
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.discharge_record));
        admissionTime = (TextView) findViewById(R.id.tvAdmissionTime);
        dischargeTime = (TextView) findViewById(R.id.tvDischargeTime);
        conditionsInAdmission = (TextView) findViewById(R.id.tvConditionsInAdmission);
        admittingDiagnosis = (TextView) findViewById(R.id.tvAdmittingDiagnosis);
        treatmentProcedure = (TextView) findViewById(R.id.tvTreatmentProcedure);
        dischargedCondition = (TextView) findViewById(R.id.tvDischargedCondition);
        dischargeDiagnosisMain = (TextView) findViewById(R.id.tvDischargeDiagnosisMain);
        dischargeDiagnosisOther = (TextView) findViewById(R.id.tvDischargeDiagnosisOther);
        dischargeDoctorAdvice = (TextView) findViewById(R.id.tvDischargeDoctorAdvice);
        recordDoctor = (TextView) findViewById(R.id.tvRecordDoctor);
        emptyView = findViewById(R.id.empty_view);
        TextView tvEmptyHint = (TextView) findViewById(R.id.tvEmptyHint);
        tvEmptyHint.setText(R.string.no_out_hospital_record);
    }

    /**
     * backButton is assigned only in initViews, so this needs initData to have run first or
     * setOnClickListener throws NullPointerException.
     */
    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
