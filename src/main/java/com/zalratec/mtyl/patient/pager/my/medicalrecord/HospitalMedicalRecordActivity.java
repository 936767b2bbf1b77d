/*
 * Shows a patient's medical records in two panes, outpatient and hospitalization, by hiding and
 * showing two fragments in one container. Callers enter through the static starters, which put the
 * patient id and an optional select-for-chat flag into the intent. The fragments are built from
 * those extras, and the title changes when the flag is set. The radio group sets selectedIndex,
 * and showSelectedFragment moves the visible pane from currentIndex to it. Fragments are tagged,
 * so after recreation the existing instances are reused instead of being added a second time.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import android.app.Activity;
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
import com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.HospitalMedicalRecordFragment;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.OutpatientMedicalRecordFragment;

import java.util.ArrayList;

public class HospitalMedicalRecordActivity extends BaseSwipeActivity {

    private static final String SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT = "select_medical_record_for_send_to_chat";
    private static final String PATIENT_IDCARD = "patient_idcrad";
    private static final String PATIENT_ID = "patient_id";
    private static final String HOSPITAL_ID = "hospital_id";
    private static final String PATIENT_BIND_ID = "patient_bind_id";
    private static final String SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT_PATIENT_IDCARD = "select_medical_record_for_send_to_chat_patient_idcard";
    /**
     * The two tags let the fragment manager find the panes again after the activity is recreated.
     */
    private static final String TAG_OUTPATIENT_FRAGMENT = "tag_outpatient_fragment";
    private static final String TAG_HOSPITAL_FRAGMENT = "tag_hospital_fragment";

    private TextView mTitle;
    private RadioGroup mRgMedicalRecord;
    private ArrayList<Fragment> mFragments;
    /**
     * Indexes into mFragments: 0 is the outpatient pane and 1 the hospitalization pane.
     * currentIndex is the pane on screen and selectedIndex the one just picked.
     */
    private int selectedIndex = 0, currentIndex = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hospital_medical_record);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getString(R.string.check_medical_record));
        mRgMedicalRecord = (RadioGroup) findViewById(R.id.rgMedicalRecord);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Both extras default when absent: false keeps the plain view-records mode, and patientId
        // falls back to 0.
        boolean isSelectMedicalRecordForSend = getIntent().getBooleanExtra(SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT, false);
        int patientId = getIntent().getIntExtra(PATIENT_ID, 0);
        if (isSelectMedicalRecordForSend) {//选择病历发送到聊天界面
            mTitle.setText(R.string.select_medical_record);
        }
        mFragments = new ArrayList<>();
        // After recreation the fragment manager already holds the tagged fragments, and reusing
        // them avoids stacking duplicate panes in the container.
        Fragment restoredOutpatient = getSupportFragmentManager().findFragmentByTag(TAG_OUTPATIENT_FRAGMENT);
        Fragment restoredHospital = getSupportFragmentManager().findFragmentByTag(TAG_HOSPITAL_FRAGMENT);
        if (restoredOutpatient != null && restoredHospital != null) {
            mFragments.add(restoredOutpatient);
            mFragments.add(restoredHospital);
            getSupportFragmentManager().beginTransaction()
                    .hide(restoredHospital)
                    .show(restoredOutpatient)
                    .commit();
            // Returning here skips creating fresh instances. The outpatient pane is shown, which
            // matches currentIndex starting at 0 in the new instance.
            return;
        }
        OutpatientMedicalRecordFragment outpatientMedicalRecordFragment = OutpatientMedicalRecordFragment.newInstance
                (isSelectMedicalRecordForSend,
                        patientId);
        mFragments.add(outpatientMedicalRecordFragment);
        HospitalMedicalRecordFragment hospitalMedicalRecordFragment = HospitalMedicalRecordFragment.newInstance
                (isSelectMedicalRecordForSend,
                        patientId);
        mFragments.add(hospitalMedicalRecordFragment);
        // Both fragments are added at once with their tags and the hospitalization one hidden, so
        // later switches only need hide and show.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.aflMedicalRecord, mFragments.get(0), TAG_OUTPATIENT_FRAGMENT)
                .add(R.id.aflMedicalRecord, mFragments.get(1), TAG_HOSPITAL_FRAGMENT)
                .hide(mFragments.get(1))
                .show(mFragments.get(0))
                .commit();
    }


    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The listener relies on mFragments already being filled. A checked id other than the two
        // buttons leaves selectedIndex unchanged.
        mRgMedicalRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbClinic:
                        selectedIndex = 0;
                        break;
                    case R.id.rbHospital:
                        selectedIndex = 1;
                        break;
                }
                showSelectedFragment();
            }
        });
        // Checking the clinic button fires the listener once. Since selectedIndex and currentIndex
        // are both 0, no transaction is committed, so this only syncs the radio state with the
        // visible pane.
        mRgMedicalRecord.check(R.id.rbClinic);
    }

    private void showSelectedFragment() {
        // Going from index 0 to 1 hides the outpatient fragment and shows the hospitalization one.
        // Picking the pane already shown commits nothing.
        if (currentIndex != selectedIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments.get(currentIndex));
            // A fragment not yet attached is added here without a tag, so only the fragments added
            // in requestRuntimePermissions can be found again by tag.
            if (!mFragments.get(selectedIndex).isAdded()) {
                transaction.add(R.id.aflMedicalRecord, mFragments.get(selectedIndex));
            }
            transaction.show(mFragments.get(selectedIndex)).commit();
        }
        currentIndex = selectedIndex;
    }

    /**
     * 门诊/住院病例查询 跳转界面
     */
    public static void startActivity(Context context, int patientId) {
        Intent intent = new Intent(context, HospitalMedicalRecordActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        context.startActivity(intent);
    }

    /**
     * 选择病历发送到聊天界面
     */
    public static void startActivityForResult(Activity context, int requestCode, int patientId) {
        Intent intent = new Intent(context, HospitalMedicalRecordActivity.class);
        // The flag changes the title and is passed to both fragments for picking a record to send.
        // The argument order here is requestCode, then patientId.
        intent.putExtra(SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT, true);
        intent.putExtra(PATIENT_ID, patientId);
      context.startActivityForResult(intent, requestCode);
    }

    /**
     * 携带医院ID与绑定患者ID跳转
     */
    public static void startActivity(Context context, String hospitalId, String patientBindId) {
        Intent intent = new Intent(context, HospitalMedicalRecordActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalId);
        intent.putExtra(PATIENT_BIND_ID, patientBindId);
        context.startActivity(intent);
    }
}
