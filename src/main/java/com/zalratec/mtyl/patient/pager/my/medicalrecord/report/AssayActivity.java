/*
 * Shows a report screen with two tabs in one container, an all-reports list and a PACS fragment,
 * switched by a radio group. Two of the static startActivity overloads pack hospital, visit, event
 * type and record beans into the Intent, and requestRuntimePermissions reads them back. That
 * method fills the clinic number and doctor header, then builds and commits both fragments with
 * the second hidden. Radio changes later hide the current fragment and show the chosen one, with
 * currentIndex tracking which fragment is visible.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;

import java.util.ArrayList;

/**
 * 检验
 */
public class AssayActivity extends BaseSwipeActivity {

    /**
     * Public Intent keys shared with the launchers below; the values stored under PATIENT_INFO and
     * INFO_ENTITY are cast back to the bean types in requestRuntimePermissions, so another type
     * there ends in the catch blocks.
     */
    public static final String INFO_ENTITY = "info_entity";
    public static final String PATIENT_INFO = "patient_info";

    private static final String HOSPITAL_ID = "hospital_id";
    private static final String VISIT_ID = "visit_id";
    private static final String EVENT_TYPE = "event_type";

    private HospitalMedicalInHospitalPatientInfoBean patientInfo;
    private MedicalRecordBean.InfoEntity infoEntity;

    private RadioGroup checkTypeGroup;          // 检查类型切换

    private View emptyView;
    private TextView clinicNoView;              // 诊号
    private TextView doctorView;                // 医生

    /**
     * checkTypeIndex is the tab chosen by the radio group and currentIndex the tab now shown; both
     * index into fragments (0 all, 1 PACS) and start at 0 to match the initial transaction.
     */
    private int checkTypeIndex = 0;             // 检查类型序号
    private int currentIndex = 0;               // 当前页面序号

    private ArrayList<Fragment> fragments;      // Fragment

    // 打开 NewCheckReportActivity, medicalRecordType 未传递
    public static void startActivity(Context context,
                                     String hospitalID,
                                     String visitID,
                                     int eventType,
                                     int medicalRecordType,
                                     MedicalRecordBean.InfoEntity infoEntity) {
        Intent intent = new Intent(context, NewCheckReportActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalID);
        intent.putExtra(VISIT_ID, visitID);
        intent.putExtra(EVENT_TYPE, eventType);
        intent.putExtra(INFO_ENTITY, infoEntity);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_report);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.report));

        checkTypeGroup = findViewById(R.id.rgCheckType);        // 检查类型切换

        this.clinicNoView = findViewById(R.id.tvClinic);        // 诊号
        this.doctorView = findViewById(R.id.tvDoctor);          // 医生

        this.emptyView = findViewById(R.id.emptyView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void requestRuntimePermissions() {

        String hospitalID = getIntent().getStringExtra(HOSPITAL_ID);
        String visitID = getIntent().getStringExtra(VISIT_ID);
        int eventType = getIntent().getIntExtra(EVENT_TYPE, 0);
        // Read with a literal key that must match the one written by the seven-argument
        // startActivity; a launch without it reads as 0.
        int medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);                            // 0:住院, 1:门诊

        // Each bean gets its own try block: a missing extra leaves the field null, the getter call
        // throws NullPointerException, and the catch only prints it, so the other block still
        // runs.
        try {
            patientInfo = (HospitalMedicalInHospitalPatientInfoBean) getIntent().getSerializableExtra(PATIENT_INFO);

            // Example: medicalRecordType 1 shows the clinic record id; any other value shows the
            // ihsp code.
            clinicNoView.setText("诊号：" + (medicalRecordType == 1 ? patientInfo.getClinic_record_id() : patientInfo.getIhspcode()));
            doctorView.setText("医生：" + patientInfo.getDoctorName() + "/" + patientInfo.getDepartName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the patientInfo block, so when both beans are present the header text from
        // infoEntity overwrites the first.
        try {
            infoEntity = (MedicalRecordBean.InfoEntity) getIntent().getSerializableExtra(INFO_ENTITY);

            clinicNoView.setText("诊号：" + (infoEntity.getMedical_no()));
            doctorView.setText("医生：" + infoEntity.getDoctor_name() + "/" + infoEntity.getDep_name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(patientInfo == null && infoEntity == null)
            emptyView.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        // Both fragments get the same hospital, visit, event type, patientInfo and record type;
        // infoEntity is passed to neither.
        CheckReportListFragment allFragment = CheckReportListFragment.CheckReportFactory.newInstance(hospitalID, visitID, eventType, patientInfo, medicalRecordType);
        fragments.add(allFragment);

        CheckReportFragment pacsFragment = CheckReportFragment.Companion.newInstance(hospitalID, visitID, eventType, patientInfo, medicalRecordType);
        fragments.add(pacsFragment);


        // replace empties the container before adding fragment 0, then fragment 1 is added hidden,
        // so later switches only toggle visibility; the list order fixes index 0 as all and 1 as
        // PACS.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.aflCheckReport, fragments.get(0))
                .add(R.id.aflCheckReport, fragments.get(1))
                .hide(fragments.get(1))
                .show(fragments.get(0))
                .commit();
    }

    // 返回
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);                                        // 返回
        // The listener is set before check(), so if the default selection fires it, the index
        // becomes 0, equal to currentIndex, and no transaction runs.
        checkTypeGroup.setOnCheckedChangeListener(this::onCheckTypeChanged);                            // 查检类型切换
        checkTypeGroup.check(R.id.rbCheckAll);                                                          // 查检类型: 默认全部
    }

    // 查检类型切换
    private void onCheckTypeChanged(RadioGroup group, int checkedId) {
        // Ids other than the two tabs leave checkTypeIndex unchanged, so switchFragment then does
        // nothing.
        switch (checkedId) {
            case R.id.rbCheckAll:
                checkTypeIndex = 0;
                break;
            case R.id.rbCheckPACS:
                checkTypeIndex = 1;
                break;
        }
        switchFragment();
    }

    // 切换Fragment
    private void switchFragment() {

        // Example: currentIndex 0 and PACS chosen sets checkTypeIndex 1; fragment 0 is hidden,
        // fragment 1 is already added from the first transaction so only show runs, and
        // currentIndex becomes 1. Equal indices skip the transaction and never touch fragments.
        if (currentIndex != checkTypeIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments.get(currentIndex));
            // The isAdded check stops a fragment being added to the container twice, which
            // FragmentManager refuses with an exception.
            if (!fragments.get(checkTypeIndex).isAdded())
                transaction.add(R.id.aflCheckReport, fragments.get(checkTypeIndex));
            transaction.show(fragments.get(checkTypeIndex)).commit();
        }
        currentIndex = checkTypeIndex;
    }

    /**
     * Launches this screen without patientInfo or a record type, so the header relies on
     * infoEntity and the type reads as 0.
     */
    public static void startActivity(Context context,
                                     String hospitalID,
                                     String visitID,
                                     int eventType,
                                     MedicalRecordBean.InfoEntity infoEntity) {
        Intent intent = new Intent(context, AssayActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalID);
        intent.putExtra(VISIT_ID, visitID);
        intent.putExtra(EVENT_TYPE, eventType);
        intent.putExtra(INFO_ENTITY, infoEntity);
        context.startActivity(intent);
    }

    /**
     * The only launcher here that passes patientInfo and the record type, which decides which code
     * the header shows.
     */
    public static void startActivity(Context context,
                                     String hospitalID,
                                     String visitID,
                                     int eventType,
                                     int medicalRecordType,
                                     HospitalMedicalInHospitalPatientInfoBean patientInfo,
                                     MedicalRecordBean.InfoEntity infoEntity) {

        Intent intent = new Intent(context, AssayActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalID);
        intent.putExtra(VISIT_ID, visitID);
        intent.putExtra(EVENT_TYPE, eventType);
        intent.putExtra(PATIENT_INFO, patientInfo);
        intent.putExtra(INFO_ENTITY, infoEntity);
        intent.putExtra("medical_record_type", medicalRecordType);                               // 传参区分门住诊类型
        context.startActivity(intent);
    }

}
