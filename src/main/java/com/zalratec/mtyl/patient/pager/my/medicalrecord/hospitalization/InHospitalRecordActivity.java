/*
 * Shows one inpatient admission record. initData inflates the layout and binds the field views,
 * requestRuntimePermissions asks the remote API for the record of the hospital and visit given in
 * the launching Intent, and InHospitalRecordObserver receives the reply on the main thread. The
 * observer then either calls fillRecord, which copies the first returned entry into the views, or
 * reveals emptyView. The views must already be bound when the reply arrives, because the observer
 * and fillRecord write straight into these fields.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.remote.RemoteRepository;
import com.zalratec.mtyl.patient.bean.InHospitalRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 住院录
 *
 */

public class InHospitalRecordActivity extends BaseSwipeActivity {

    /**
     * 入院时间
     */
    private TextView admissionTime;
    /**
     * 代诉人
     */
    private TextView representor;
    /**
     * 代诉人与患者关系
     */
    private TextView representorRelation;
    /**
     * 主诉
     */
    private TextView chiefComplaint;
    /**
     * 现病史
     */
    private TextView historyOfPresentIllness;
    /**
     * 既往史
     */
    private TextView pastHistory;
    /**
     * 个人史
     */
    private TextView personalHistory;
    /**
     * 月经史
     */
    private TextView mensesHistory;
    /**
     * 婚育史
     */
    private TextView obstetricalHistory;
    /**
     * 家族史
     */
    private TextView familyHistory;
    /**
     * 体格检查
     */
    private TextView physique;
    /**
     * 辅助检查
     */
    private TextView auxiliaryExamination;
    /**
     * 入院诊断
     */
    private TextView tentativeDiagnosis;
    /**
     * 住院医生
     */
    private TextView residentDoctor;
    /**
     * 主管医生
     */
    private TextView visitingStaff;
    /**
     * 记录时间
     */
    private TextView writeTime;

    /**
     * Package-private so InHospitalRecordObserver can set it to VISIBLE when the reply holds no
     * entries; nothing in this class changes its visibility.
     */
    View emptyView;

    /**
     * Called by BaseSwipeActivity. The content view has to be set before initViews, because
     * findViewById finds nothing until a layout is attached, and every later setText on the
     * unbound fields would then throw.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_hospital_record);
        initViews();

    }

    /**
     * Reads only the first element of getInfo(), so the caller must pass a non-empty list or
     * get(0) throws IndexOutOfBoundsException. Each getter goes through nullToEmpty so a missing
     * field shows as blank text. The method ends by hiding the loading indicator that
     * requestRuntimePermissions showed.
     */
    void fillRecord(InHospitalRecordBean recordBean) {
        InHospitalRecordBean.InfoEntity infoEntity = recordBean.getInfo().get(0);

        admissionTime.setText(nullToEmpty(infoEntity.getAdmission_time()));
        representor.setText(nullToEmpty(infoEntity.getRepresentor()));
        representorRelation.setText(nullToEmpty(infoEntity.getRepresentor()));
        chiefComplaint.setText(nullToEmpty(infoEntity.getChief_complaints()));
        historyOfPresentIllness.setText(nullToEmpty(infoEntity.getCurrent_disease()));
        pastHistory.setText(nullToEmpty(infoEntity.getDisease_history()));
        personalHistory.setText(nullToEmpty(infoEntity.getPersonal_history()));
        obstetricalHistory.setText(nullToEmpty(infoEntity.getMarriage_history()));
        familyHistory.setText(nullToEmpty(infoEntity.getFamily_history()));
        physique.setText(nullToEmpty(infoEntity.getPhysical_examination()));
        auxiliaryExamination.setText(nullToEmpty(infoEntity.getAssist_exam()));
        tentativeDiagnosis.setText(nullToEmpty(infoEntity.getInpat_diag_name()));
        residentDoctor.setText(nullToEmpty(infoEntity.getResident_doctor_name()));
        visitingStaff.setText(nullToEmpty(infoEntity.getIn_charge_doctor_name()));
        writeTime.setText(nullToEmpty(infoEntity.getRecord_time()));
        mensesHistory.setText(nullToEmpty(infoEntity.getMenses_history()));
        dismissLoading();
    }

    /**
     * Maps null to "" and returns any other string unchanged, so "fever" stays "fever" and null
     * becomes "".
     */
    private String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    /**
     * Looks up the title, each record field and the empty-state views by id. Only the title and
     * the empty hint get their text here, from string resources; the field views are just stored
     * for fillRecord to fill later.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.resident_admit_note));
        admissionTime = (TextView) findViewById(R.id.tvAdmissionTime);
        representor = (TextView) findViewById(R.id.tvRepresentor);
        representorRelation = (TextView) findViewById(R.id.tvRepresentorRelation);
        chiefComplaint = (TextView) findViewById(R.id.tvChiefComplaint);
        historyOfPresentIllness = (TextView) findViewById(R.id.tvHistoryOfPresentIllness);
        pastHistory = (TextView) findViewById(R.id.tvPastHistory);
        personalHistory = (TextView) findViewById(R.id.tvPersonalHistory);
        mensesHistory = (TextView) findViewById(R.id.tvMensesHistory);
        obstetricalHistory = (TextView) findViewById(R.id.tvObstericalHistory);
        familyHistory = (TextView) findViewById(R.id.tvFamilyHistory);
        physique = (TextView) findViewById(R.id.tvPhysique);
        auxiliaryExamination = (TextView) findViewById(R.id.tvAuxiliaryExamination);
        tentativeDiagnosis = (TextView) findViewById(R.id.tvTentativeDiagnosis);
        residentDoctor = (TextView) findViewById(R.id.tvResidentDoctor);
        visitingStaff = (TextView) findViewById(R.id.tvVisitingStaff);
        writeTime = (TextView) findViewById(R.id.tvWriteTime);
        emptyView = findViewById(R.id.empty_view);
        TextView tvEmptyHint = (TextView) findViewById(R.id.tvEmptyHint);
        tvEmptyHint.setText(R.string.no_in_hospital_record);
    }

    /**
     * This override starts the record request. It reads the "hospital_id" and "visit_id" extras,
     * which are null when absent and are passed on as is, and shows the loading indicator. It runs
     * the call on the io scheduler and delivers the result on the Android main thread, so the
     * observer may touch views.
     */
    @Override
    protected void requestRuntimePermissions() {
        String hospitalId = getIntent().getStringExtra("hospital_id");
        String visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        RemoteRepository.getInstance().getApiService()
                .getInHospitalRecord(hospitalId, visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InHospitalRecordObserver(this));
    }


    /**
     * The back row is looked up here rather than kept in a field, so this needs the content view
     * already set; a tap runs the normal back handling.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
