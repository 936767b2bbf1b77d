/*
 * Entry screen for check reports: one container holds an all-reports list and a PACS fragment, and
 * a radio group picks which is visible. The two static launchers put hospital, visit, event type
 * and record beans into the Intent; requestRuntimePermissions reads them back, writes the clinic
 * number and doctor into the header, then commits both fragments with the PACS one hidden. Later
 * radio changes call switchFragment, which hides the visible fragment and shows the chosen one.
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
 * 查检报告(入口)
 */
public class CheckReportActivity extends BaseSwipeActivity {

    /**
     * Intent keys shared by both launchers and requestRuntimePermissions; the values read back are
     * cast to the bean types declared below, so another bean type under these keys lands in the
     * catch.
     */
    public static final String INFO_ENTITY = "info_entity";
    public static final String PATIENT_INFO = "patient_info";

    private static final String HOSPITAL_ID = "hospital_id";
    private static final String VISIT_ID = "visit_id";
    private static final String EVENT_TYPE = "event_type";

    private HospitalMedicalInHospitalPatientInfoBean patientInfo;
    private MedicalRecordBean.InfoEntity infoEntity;

    private RadioGroup checkTypeGroup;          // 查检类型切换

    private View emptyView;
    private TextView clinicNoView;              // 诊号
    private TextView doctorView;                // 医生

    /**
     * Indices into fragments, 0 for the all-reports list and 1 for PACS; both start at 0 because
     * the first transaction shows fragment 0.
     */
    private int checkTypeIndex = 0;             // 查检类型索引
    private int currentIndex = 0;               // 当前页面索引

    private ArrayList<Fragment> fragments;      // Fragment

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_report);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.report));

        checkTypeGroup = findViewById(R.id.rgCheckType);        // 查检类型切换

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
        // A launch without this extra, such as through the five-argument startActivity, yields 0.
        int medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);                            // 0:住院, 1:门诊

        // Separate try blocks let one bean be missing: its null getter call throws, the exception
        // is only printed, and the other block still runs.
        try {
            patientInfo = (HospitalMedicalInHospitalPatientInfoBean) getIntent().getSerializableExtra(PATIENT_INFO);

            clinicNoView.setText("诊号：" + (medicalRecordType == 1 ? patientInfo.getClinic_record_id() : patientInfo.getIhspcode()));
            doctorView.setText("医生：" + patientInfo.getDoctorName() + "/" + patientInfo.getDepartName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs second, so infoEntity's medical number and doctor overwrite the patientInfo text
        // when both are supplied.
        try {
            infoEntity = (MedicalRecordBean.InfoEntity) getIntent().getSerializableExtra(INFO_ENTITY);

            clinicNoView.setText("诊号：" + (infoEntity.getMedical_no()));
            doctorView.setText("医生：" + infoEntity.getDoctor_name() + "/" + infoEntity.getDep_name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(patientInfo == null && infoEntity == null)
            emptyView.setVisibility(View.GONE);

        // Built here, so both fragments exist before any tab switch reads the list.
        fragments = new ArrayList<>();

        CheckReportListFragment allFragment = CheckReportListFragment.CheckReportFactory.newInstance(hospitalID, visitID, eventType, patientInfo, medicalRecordType);
        fragments.add(allFragment);

        CheckReportFragment pacsFragment = CheckReportFragment.Companion.newInstance(hospitalID, visitID, eventType, patientInfo, medicalRecordType);
        fragments.add(pacsFragment);

        // replace empties the container and adds the list fragment; the PACS fragment is added but
        // hidden, so switching only toggles visibility and keeps each fragment's state.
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
        // Setting the listener first lets the default check reach onCheckTypeChanged when it
        // fires; index 0 equals currentIndex, so nothing is committed.
        checkTypeGroup.setOnCheckedChangeListener(this::onCheckTypeChanged);                            // 查检类型切换
        checkTypeGroup.check(R.id.rbCheckAll);                                                          // 查检类型: 默认全部
    }

    // 查检类型切换
    private void onCheckTypeChanged(RadioGroup group, int checkedId) {
        // An unknown id keeps the previous index, which makes switchFragment a no-op.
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

    private void switchFragment() {

        // Example: showing PACS (currentIndex 1) and picking all sets checkTypeIndex 0; fragment 1
        // is hidden, fragment 0 is shown, and currentIndex becomes 0.
        if (currentIndex != checkTypeIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments.get(currentIndex));
            // Guards against adding an already added fragment, which FragmentManager refuses with
            // an exception.
            if (!fragments.get(checkTypeIndex).isAdded())
                transaction.add(R.id.aflCheckReport, fragments.get(checkTypeIndex));
            transaction.show(fragments.get(checkTypeIndex)).commit();
        }
        currentIndex = checkTypeIndex;
    }

    /**
     * Short launcher with no patientInfo and no record type, so the header comes from infoEntity
     * and the type defaults to 0.
     */
    public static void startActivity(Context context,
                                     String hospitalID,
                                     String visitID,
                                     int eventType,
                                     MedicalRecordBean.InfoEntity infoEntity) {
        Intent intent = new Intent(context, CheckReportActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalID);
        intent.putExtra(VISIT_ID, visitID);
        intent.putExtra(EVENT_TYPE, eventType);
        intent.putExtra(INFO_ENTITY, infoEntity);
        context.startActivity(intent);
    }

    /**
     * medicalRecordType travels under a literal key that requestRuntimePermissions reads with the
     * same string; 1 shows the clinic record id, any other value the ihsp code.
     */
    public static void startActivity(Context context,
                                     String hospitalID,
                                     String visitID,
                                     int eventType,
                                     int medicalRecordType,
                                     HospitalMedicalInHospitalPatientInfoBean patientInfo,
                                     MedicalRecordBean.InfoEntity infoEntity) {

        Intent intent = new Intent(context, CheckReportActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalID);
        intent.putExtra(VISIT_ID, visitID);
        intent.putExtra(EVENT_TYPE, eventType);
        intent.putExtra(PATIENT_INFO, patientInfo);
        intent.putExtra(INFO_ENTITY, infoEntity);
        intent.putExtra("medical_record_type", medicalRecordType);                               // 传参区分门住诊类型
        context.startActivity(intent);
    }

}
