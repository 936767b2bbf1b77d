/*
 * Shows a patient's check reports in two tabs, each a CheckReportAllFragment: tab 0 lists all
 * reports for a visit date, and tab 1 lists PACS reports for an inpatient admission.
 * requestRuntimePermissions reads the intent extras and merges the passed visit records that share
 * a normalized date into one entry whose visit_id joins their ids with commas. It then takes the
 * newest entry and adds both fragments, with the PACS one hidden. Checking a tab sets currentTab,
 * and switchFragment hides the fragment at lastTab and shows the one at currentTab. The PACS tab
 * reloads inpatient records each time it is picked, and the date button opens the record dialog
 * for the current tab.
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
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.dialog.MedicalRecordDialog;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 检查报告查询
 * 1、全部报告：按就诊日期查询
 * 2、PACS：按入院日期查询
 */
public class NewCheckReportActivity extends BaseSwipeActivity {
    /**
     * 事件类型
     **/
    private static final String EVENT_TYPE = "event_type";
    /**
     * Intent extra keys. startActivity writes these and requestRuntimePermissions reads them.
     */
    private static final String HOSPITAL_ID = "hospital_id";
    private static final String REPORT_TYPE = "report_type";
    public static final String PATIENT_INFO = "patient_info";
    public static final String ENTITY_LIST = "entity_list";

    private RadioGroup tabGroup;
    private View infoLayout;
    private TextView clinicNoView,doctorView,visitDateView,timeLabel;

    /**
     * Both dialogs are created lazily on first use and then reused. The PACS one needs a non-empty
     * inpatient load first.
     */
    private MedicalRecordDialog pacsRecordDialog,visitRecordDialog;
    /**
     * Inpatient records from the latest successful loadVisitRecords call.
     */
    private List<MedicalRecordBean.InfoEntity> visitRecords;
    private MedicalRecordBean recordBean;
    private ArrayList<Fragment> fragments;
    private CheckReportAllFragment checkFragment,pacsFragment;

    /**
     * currentTab is 0 for all reports and 1 for PACS, and it is used directly as an index into
     * fragments. lastTab is the index of the fragment now shown.
     */
    private int currentTab = 0,lastTab = 0;
    private HospitalMedicalInHospitalPatientInfoBean patientInfo;
    /**
     * Newest merged visit. It stays null when the entity list is missing or empty.
     */
    private MedicalRecordBean.InfoEntity medicalRecord;
    /**
     * After the merge this holds one entry per normalized visit date, newest first.
     */
    private ArrayList<MedicalRecordBean.InfoEntity> entityList;

    private String hospitalId;
    private int patientId;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_report_new);

        tabGroup = findViewById(R.id.tabGroup);
        clinicNoView = findViewById(R.id.clinic_no);
        doctorView = findViewById(R.id.doctor_name);
        infoLayout = findViewById(R.id.info_layout);
        visitDateView = findViewById(R.id.visitDate);
        timeLabel = findViewById(R.id.time_label);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra(HOSPITAL_ID);
        // Defaults to 0 when the extra is absent. It is only used when the PACS tab loads
        // inpatient records.
        patientId = getIntent().getIntExtra("patient_id",0);
        // reportType 0 titles the page 检查报告 and any other value 门诊化验单. The same value goes to both
        // fragments.
        int reportType = getIntent().getIntExtra(REPORT_TYPE,0);
        ((TextView)findViewById(R.id.tvTitle)).setText(reportType == 0 ? "检查报告" : "门诊化验单");
        final int medicalRecordType = getIntent().getIntExtra("medical_record_type",0);//门诊：1,住院:0
        // A missing PATIENT_INFO extra makes the calls below throw, and the catch swallows this.
        // patientInfo stays null and the labels stay unset.
        try {
            patientInfo = (HospitalMedicalInHospitalPatientInfoBean) getIntent().getSerializableExtra(PATIENT_INFO);
            // Outpatients (type 1) show the clinic record id, and inpatients show the ihspcode.
            clinicNoView.setText("诊号："+(medicalRecordType == 1? patientInfo.getClinic_record_id() : patientInfo.getIhspcode()));
            doctorView.setText("医生："+patientInfo.getDoctorName()+"/"+patientInfo.getDepartName());
        }catch (Exception e){e.printStackTrace();}

        try{
            entityList = (ArrayList<MedicalRecordBean.InfoEntity>) getIntent().getSerializableExtra(ENTITY_LIST);
            // Sorting newest first before merging means the entity kept for each date is that
            // day's latest visit, and ids are appended in descending time order. For example,
            // visits A at 10:00 and B at 08:00 on one date leave A with visit_id "A,B".
            sortByVisitTime(entityList);
            //合并同一日期的就诊记录
            HashMap<String,MedicalRecordBean.InfoEntity> map = new HashMap<>();
            MedicalRecordBean.InfoEntity info;
            for (MedicalRecordBean.InfoEntity entity : entityList){
                info = map.get(DateUtils2.normalizeDate(entity.getVisit_time()));
                if (info == null){
                    map.put(DateUtils2.normalizeDate(entity.getVisit_time()),entity);
                }else{
                    // This mutates the kept entity in place rather than making a new one.
                    info.setVisit_id(info.getVisit_id()+","+entity.getVisit_id());
                }
            }
            // The list is refilled from the map. HashMap iteration order is unspecified, so the
            // sort below is needed to put the newest date first again.
            entityList.clear();
            Set<HashMap.Entry<String,MedicalRecordBean.InfoEntity>> set = map.entrySet();
            for (HashMap.Entry<String,MedicalRecordBean.InfoEntity> entity : set){
                entityList.add(entity.getValue());
            }
            sortByVisitTime(entityList);//取出最近日期的就诊记录填充Fragment
            // An empty or missing list throws here and is swallowed by the catch, leaving
            // medicalRecord null; the fragments below then start with an empty visit id.
            medicalRecord = entityList.get(0);
            // Once a visit exists, these labels overwrite the ones filled from patientInfo.
            visitDateView.setText(DateUtils2.normalizeDate(medicalRecord.getVisit_time()));
            clinicNoView.setText("诊号："+medicalRecord.getMedical_no());
            doctorView.setText("医生："+medicalRecord.getDoctor_name()+"/"+medicalRecord.getDep_name());
        }catch (Exception e){e.printStackTrace();}

        // The header row is hidden only when neither patient info nor a visit record is available.
        if (patientInfo == null && medicalRecord == null){
            infoLayout.setVisibility(View.GONE);
        }

        fragments = new ArrayList<>();
        // The two fragments differ only in the third argument, 0 and 1, which matches their index
        // in fragments and the tab value in currentTab.
        checkFragment = CheckReportAllFragment.Companion.newInstance(hospitalId,
                medicalRecord == null ? "" : medicalRecord.getVisit_id(),0,reportType,patientInfo,medicalRecordType);
        fragments.add(checkFragment);
        pacsFragment = CheckReportAllFragment.Companion.newInstance(hospitalId,
                medicalRecord == null ? "" : medicalRecord.getVisit_id(),1,reportType,patientInfo,medicalRecordType);
        fragments.add(pacsFragment);
        // Both fragments are added up front with the second hidden. After that, switchFragment
        // normally only toggles visibility.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.aflCheckReport,fragments.get(0))
                .add(R.id.aflCheckReport,fragments.get(1))
                .hide(fragments.get(1))
                .show(fragments.get(0)).commit();
    }

    /**
     * 根据就诊时间（降序）
     */
    private void sortByVisitTime(List<MedicalRecordBean.InfoEntity> records) {
        // Sorts in place, newest visit_time first. A later time compares as -1 and so moves ahead.
        Collections.sort(records, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                MedicalRecordBean.InfoEntity result1 = (MedicalRecordBean.InfoEntity) o1;
                MedicalRecordBean.InfoEntity result2 = (MedicalRecordBean.InfoEntity) o2;
                return compareVisitTime(result1,result2);
            }
            public int compareVisitTime(MedicalRecordBean.InfoEntity entity1,MedicalRecordBean.InfoEntity entity2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A null or unparsable time logs the error and compares as 0. Collections.sort is
                // stable, so such records keep their relative order.
                try {
                    Date begin = format.parse(entity1.getVisit_time());
                    Date end = format.parse(entity2.getVisit_time());
                    return begin.getTime() > end.getTime() ? -1 : (begin.getTime() < end.getTime()) ? 1
                            : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    //按患者ID查询住院就诊记录
    protected void loadVisitRecords(final int patientId) {
        // Asks for records of type 1 (inpatient, per the comment above) for the session uid and
        // this patient. onMessage and onError do nothing, so on failure the date label and the
        // PACS fragment keep their previous state.
        MedicalRecordLoader.Companion.loadRecordsByType(UserSession.getInstance().getUid(), patientId, 1, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {


            @Override
            public void onSuccess(@NotNull MedicalRecordBean data) {
                visitRecords = data.getInfo();
                if (visitRecords != null && visitRecords.size() > 0){
                    try {
                        // Shows the first returned record and loads its reports into the PACS
                        // fragment.
                        visitDateView.setText(DateUtils2.normalizeDate(visitRecords.get(0).getVisit_time()));
                        pacsFragment.loadReports(visitRecords.get(0).getVisit_id());
                    }catch (Exception e){e.printStackTrace();}

                    // The dialog is built only on the first non-empty load and reused after that.
                    // Its listener is set again on every load.
                    if(pacsRecordDialog == null){
                        pacsRecordDialog = new MedicalRecordDialog(context,visitRecords);
                    }
                    pacsRecordDialog.setListener(new MedicalRecordDialog.OnRecordSelectedListener() {
                        @Override
                        public void onRecordSelected(MedicalRecordBean.InfoEntity item) {
                            try {
                                visitDateView.setText(DateUtils2.normalizeDate(item.getVisit_time()));
                            }catch (ParseException e){
                                e.printStackTrace();
                            }

                            pacsFragment.loadReports(item.getVisit_id());
                        }
                    });
                }else {
                    // With no inpatient records, the PACS fragment is told to load an empty visit
                    // id.
                    DisplayUtils.showLastToast(context,"您没有住院记录！");
                    try {
                        visitDateView.setText("没有住院记录");
                        pacsFragment.loadReports("");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessage(@NotNull String msg) {

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }
        });

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        // Checking rbCheckAll runs onTabChecked when it changes the checked button. With lastTab
        // and currentTab both 0, no fragment switch happens.
        findViewById(R.id.ibBack).setOnClickListener(v -> onBackClicked(v));
        findViewById(R.id.select_time).setOnClickListener(v -> onSelectTimeClicked(v));
        tabGroup.setOnCheckedChangeListener((group,checkedId) -> onTabChecked(group,checkedId));
        tabGroup.check(R.id.rbCheckAll);
    }

    private void onSelectTimeClicked(View v) {
        // Tab 0 picks from the merged entityList. The listener is replaced on each click and loads
        // reports only if tab 0 is still current when a record is picked.
        if (currentTab == 0) {
            if (visitRecordDialog == null) {
                visitRecordDialog = new MedicalRecordDialog(context, entityList);
            }
            visitRecordDialog.setListener(new MedicalRecordDialog.OnRecordSelectedListener() {
                @Override
                public void onRecordSelected(MedicalRecordBean.InfoEntity item) {
                    try {
                        visitDateView.setText(DateUtils2.normalizeDate(item.getVisit_time()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (currentTab == 0) {
                        checkFragment.loadReports(item.getVisit_id());
                    }
                }
            });
            visitRecordDialog.show();
        } else if (pacsRecordDialog != null) {
            pacsRecordDialog.show();
        }
    }

    private void onTabChecked(RadioGroup group,int checkedId) {
        switch (checkedId){
            case R.id.rbCheckAll:
                currentTab = 0;
                timeLabel.setText("选择就诊日期");
                try {
                    // Restores the date of the newest merged visit, since the PACS tab overwrites
                    // this label.
                    visitDateView.setText(DateUtils2.normalizeDate(medicalRecord.getVisit_time()));
                }catch (ParseException e){e.printStackTrace();}
                break;
            case R.id.rbCheckPACS:
                currentTab = 1;
                timeLabel.setText("选择入院日期");
                // Every switch to PACS reloads inpatient records from the server.
                loadVisitRecords(patientId);
                break;
        }
        switchFragment();
    }

    private void switchFragment() {
        if (lastTab != currentTab){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments.get(lastTab));
            if (!fragments.get(currentTab).isAdded()){
                transaction.add(R.id.aflCheckReport,fragments.get(currentTab));
            }
            transaction.show(fragments.get(currentTab)).commit();
        }
        // This is updated even when nothing switched, so the next call compares against the
        // visible fragment.
        lastTab = currentTab;
    }

    /**
     * @param eventType 事件类型
     * @param reportType 0、检查报告 其他、门诊化验单
     */
    public static void startActivity(Context context,int patient_id,String hospitalId,int eventType,
                                     int reportType,ArrayList<MedicalRecordBean.InfoEntity> records){
        // The patient id is written under the literal key "patient_id", which
        // requestRuntimePermissions reads back.
        Intent intent = new Intent(context, NewCheckReportActivity.class);
        intent.putExtra(HOSPITAL_ID, hospitalId);
        intent.putExtra("patient_id",patient_id);
        intent.putExtra(EVENT_TYPE,eventType);
        intent.putExtra(REPORT_TYPE,reportType);
        intent.putExtra(ENTITY_LIST,records);
        context.startActivity(intent);
    }
}
