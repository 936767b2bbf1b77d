/*
 * Shows the detail hub of one medical record as a set of entry links to report, record,
 * prescription, advice, course, admission, discharge and charges screens. Intent extras supply the
 * hospital and visit ids, the record type (1 or 2), an event type and optional serialized beans.
 * Those values decide which entries stay visible, using the session's getSex2 role value and
 * whether the hospital id equals the session's getDeviceToken value. For inpatients with role 0,
 * the charges entry waits on a hospital setting fetched over the network. Every entry forwards the
 * same hospital and visit ids to its target screen.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.CourseOfDisease.CourseOfDiseaseActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.InHospitalRecordActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.MedicalAdvice.DoctorAdviceActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.OutHospitalRecordActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.OutpatientChargesActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.PrescriptionActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.report.CheckReportActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 病历详情界面
 */
public class MedicalRecordDetailActivity extends BaseSwipeActivity {
    /**
     * Intent extra key under which the serialized patient bean arrives. Other screens can use it
     * to build the intent for this activity.
     */
    public static final String PATIENT_INFO = "patient_info";
    /**
     * 病历类型：1门诊，2住院
     */
    private int medicalRecordType;
    /**
     * 就诊标识
     */
    private String visitId;
    /**
     * Read from the "event_type" extra, defaulting to 0. It is forwarded to the charges, report
     * and record-list screens, and a value of 1 picks the type-list screen for the record entry.
     */
    private int eventType;
    /**
     * Stays null when the extra is absent or the cast fails. It is then passed as null to the
     * report screen and the header is not filled.
     */
    private HospitalMedicalInHospitalPatientInfoBean patientInfo;
    /**
     * Only read here to be handed on to the report screen; null when the extra is missing or of
     * another type.
     */
    private MedicalRecordBean.InfoEntity infoEntity;

    /**
     * Charges entry; its visibility depends on role, record type and, for inpatient role 0, the
     * fetched hospital setting.
     */
    TextView chargesTypeView;
    private TextView reportEntry;//检验报告
    private TextView outpatientRecordEntry;//门诊病历
    /**
     * 处方
     */
    private TextView prescriptionEntry;
    /**
     * 医嘱
     */
    private TextView doctorAdviceEntry;
    /**
     * 病程
     */
    private TextView courseOfDiseaseEntry;
    /**
     * 入院记录
     */
    private TextView residentAdmitNoteEntry;
    /**
     * 出院记录
     */
    private TextView dischargeRecordEntry;
    /**
     * 返回
     */
    private LinearLayout backLayout;

    /**
     * Caches every entry view so the visibility methods and initListener can reach them. It must
     * run after setContentView, since findViewById only searches the inflated layout.
     */
    private void bindViews() {
        //返回
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        //标题
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.medicalrecord_detail));
        //检验报告
        reportEntry = (TextView) findViewById(R.id.arlReport);
        //门诊病历
        outpatientRecordEntry = (TextView) findViewById(R.id.arlOutpatientMedicalRecord);
        //处方
        prescriptionEntry = (TextView) findViewById(R.id.arlPrescription);
        //医嘱
        doctorAdviceEntry = (TextView) findViewById(R.id.arlDoctorAdvice);
        //病程
        courseOfDiseaseEntry = (TextView) findViewById(R.id.arlCourseOfDisease);
        //入院记录
        residentAdmitNoteEntry = (TextView) findViewById(R.id.arlResidentAdmitNote);
        //出院小结
        dischargeRecordEntry = (TextView) findViewById(R.id.arlDischargeRecord);
        //费用清单
        chargesTypeView = (TextView) findViewById(R.id.tvChargesType);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before bindViews, otherwise every lookup returns null.
        setContentView(R.layout.activity_medical_record_detail);
        bindViews();

    }

    /**
     * Read from the "hospital_id" extra. It is compared with the session token to decide doctor
     * access and sent to every child screen and request.
     */
    private String hospitalId;

    /**
     * Reads all intent extras and applies role-based visibility. It depends on bindViews having
     * run in initData first, because the visibility methods touch the bound views. Missing int
     * extras default to 0. A record type other than 1 or 2 leaves every entry visible.
     */
    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");
        eventType = getIntent().getIntExtra("event_type", 0);
        medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);
        try {
            // A failed cast is caught here and leaves infoEntity null without stopping the rest of
            // the setup.
            infoEntity = (MedicalRecordBean.InfoEntity) getIntent().getSerializableExtra("info_entity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            patientInfo = (HospitalMedicalInHospitalPatientInfoBean) getIntent().getSerializableExtra(PATIENT_INFO);
            if (patientInfo != null) {
                // The patient header is filled only for session role 1; other roles keep the stubs
                // uninflated even when the bean is present.
                if (UserSession.getInstance().getSex2() == 1) {
                    fillPatientInfo();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Record type 0, the default when the extra is missing, matches neither case, so all
        // entries keep their layout visibility.
        switch (medicalRecordType) {
            case 1:
                applyOutpatientVisibility();
                break;
            case 2:
                applyInpatientVisibility();
                break;
        }
    }

    /**
     * Inflates the header stub that matches the record type and copies the patient bean into it. A
     * type other than 1 or 2 inflates nothing. The inpatient and outpatient branches share the sex
     * and age logic but read different ids and fields.
     */
    @SuppressLint("SetTextI18n")
    private void fillPatientInfo() {

        if (medicalRecordType == 2) {
            ((ViewStub) findViewById(R.id.vsInHospitalInfo_medicalRecord)).inflate();

            TextView tvSex = (TextView) findViewById(R.id.tvSex_InHospitalPatientList);
            // Only the two exact strings get text and a color; any other value hides the sex view.
            switch (patientInfo.getSex()) {
                case "男":
                    tvSex.setText("男");
                    tvSex.setTextColor(Color.parseColor("#97D1F6"));
                    break;
                case "女":
                    tvSex.setText("女");
                    tvSex.setTextColor(Color.parseColor("#F496E2"));
                    break;
                default:
                    tvSex.setVisibility(View.GONE);
                    break;
            }
            ((TextView) findViewById(R.id.tvName_InHospitalPatientList)).setText(patientInfo.getName());
            String ageCompany = "";
            // Maps the unit code to a suffix; an unknown code leaves it empty, so age "5" with
            // unit "4" shows "5岁" while unit "9" shows just "5".
            switch (patientInfo.getAgeunit()) {
                case "1":
                    ageCompany = "天";
                    break;
                case "2":
                    ageCompany = "周";
                    break;
                case "3":
                    ageCompany = "月";
                    break;
                case "4":
                    ageCompany = "岁";
                    break;
            }
            ((TextView) findViewById(R.id.tvAge_InHospitalPatientList)).setText(patientInfo.getAge() + ageCompany);
            TextView tvSource = (TextView) findViewById(R.id.tvDepartment_InHospitalPatientList);
            // Joins department and bed with two spaces, e.g. "内科" and "12" give "内科  12床". The
            // next line removes the view's compound drawables.
            tvSource.setText(patientInfo.getDepartName() + "  " + patientInfo.getSickBedName() + "床");
            tvSource.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            ((TextView) findViewById(R.id.tvYB_InHospitalPatientList)).setText(patientInfo.getPatienttypeName());

            ((TextView) findViewById(R.id.tvInHospitalCode_InHospitalPatientList)).setText(patientInfo.getIhspcode());
            ((TextView) findViewById(R.id.tvDoctorName_InHospitalPatientList)).setText(patientInfo.getDoctorName());
            ((TextView) findViewById(R.id.tvYY)).setText(patientInfo.getFeeamt());
            ((TextView) findViewById(R.id.tvSY)).setText(patientInfo.getBalanceamt());
            ((TextView) findViewById(R.id.tvInHospitalDate_InHospitalPatientList)).setText(patientInfo.getIndate());
            ((TextView) findViewById(R.id.tvChaFang_InHospitalPatientList)).setVisibility(View.GONE);
        } else if (medicalRecordType == 1) {
            ((ViewStub) findViewById(R.id.vsOutPatientInfo_medicalRecord)).inflate();
            //性别
            TextView tvSex = (TextView) findViewById(R.id.tvSex_outPatientList);
            switch (patientInfo.getSex()) {
                case "男":
                    tvSex.setText("男");
                    tvSex.setTextColor(Color.parseColor("#97D1F6"));
                    break;
                case "女":
                    tvSex.setText("女");
                    tvSex.setTextColor(Color.parseColor("#F496E2"));
                    break;
                default:
                    tvSex.setVisibility(View.GONE);
                    break;
            }
            //姓名
            ((TextView) findViewById(R.id.tvName_outPatientList)).setText(patientInfo.getName());
            //年龄
            String ageCompany = "";
            // Same unit mapping as the inpatient branch.
            switch (patientInfo.getAgeunit()) {
                case "1":
                    ageCompany = "天";
                    break;
                case "2":
                    ageCompany = "周";
                    break;
                case "3":
                    ageCompany = "月";
                    break;
                case "4":
                    ageCompany = "岁";
                    break;
            }
            ((TextView) findViewById(R.id.tvAge_outPatientList)).setText(patientInfo.getAge() + ageCompany);
            //科室
            TextView tvSource = (TextView) findViewById(R.id.tvDepartment_outPatientList);
            tvSource.setText(patientInfo.getDepartName());
            tvSource.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //医保
            ((TextView) findViewById(R.id.tvYB_outPatientList)).setText(patientInfo.getPatienttype());

            ((TextView) findViewById(R.id.tvClinicCode_outPatientList)).setText(patientInfo.getClinic_record_id());
            ((TextView) findViewById(R.id.tvDoctorName_outPatientList)).setText(patientInfo.getDoctorName());
            ((TextView) findViewById(R.id.tvClinicDate_outPatientList)).setText(patientInfo.getCreatedate());

        }
    }

    /**
     * For outpatient records the four inpatient-only entries are always hidden. Charges stays for
     * role 0, stays for role 1 only when hospitalId equals the session token, and is hidden for
     * role 2.
     */
    private void applyOutpatientVisibility() {
        doctorAdviceEntry.setVisibility(View.GONE);//医嘱
        courseOfDiseaseEntry.setVisibility(View.GONE);//病程
        residentAdmitNoteEntry.setVisibility(View.GONE);//入院记录
        dischargeRecordEntry.setVisibility(View.GONE);//出院小结
        if (UserSession.getInstance().getSex2() != 0) {//非患者本人
            if (UserSession.getInstance().getSex2() == 1) {//医生
                // hospitalId comes straight from the intent and is dereferenced here.
                if (!hospitalId.equals(UserSession.getInstance().getDeviceToken())) {
                    chargesTypeView.setVisibility(View.GONE);//费用清单
                }
            } else if (UserSession.getInstance().getSex2() == 2) {//代理人
                chargesTypeView.setVisibility(View.GONE);//费用清单
            }
        }
    }

    /**
     * Prescription is hidden for every role, and the record entry is relabelled for inpatients.
     * Example: role 1 with a matching hospital id keeps advice, course, admission, discharge,
     * record and charges visible; with a different id only advice, course and charges go.
     */
    private void applyInpatientVisibility() {
        outpatientRecordEntry.setText(R.string.hospital_history);//住院病历
        prescriptionEntry.setVisibility(View.GONE);
        if (UserSession.getInstance().getSex2() == 0) {//本人患者
            doctorAdviceEntry.setVisibility(View.GONE);//医嘱
            courseOfDiseaseEntry.setVisibility(View.GONE);//病程
            residentAdmitNoteEntry.setVisibility(View.GONE);//入院记录
            outpatientRecordEntry.setVisibility(View.GONE);//住院病历
            //费用清单
            loadChargeVisibility();
            dischargeRecordEntry.setVisibility(View.GONE);//出院记录
        } else if (UserSession.getInstance().getSex2() == 1) {//医生
            if (!hospitalId.equals(UserSession.getInstance().getDeviceToken())) {
                doctorAdviceEntry.setVisibility(View.GONE);//医嘱
                courseOfDiseaseEntry.setVisibility(View.GONE);//病程
                chargesTypeView.setVisibility(View.GONE);//费用清单
            }
        } else if (UserSession.getInstance().getSex2() == 2) {//代理人
            doctorAdviceEntry.setVisibility(View.GONE);//医嘱
            courseOfDiseaseEntry.setVisibility(View.GONE);//病程
            residentAdmitNoteEntry.setVisibility(View.GONE);//入院记录
            chargesTypeView.setVisibility(View.GONE);//费用清单
        }
        // Runs for every role, so the charges label is always the inpatient one, even when the
        // entry is hidden.
        chargesTypeView.setText(getString(R.string.in_hospital_charges));//住院费用清单
    }

    /**
     * Asks the server for the hospital's inpatient-cost display setting and applies it to the
     * charges entry on the main thread. Only role 0 inpatient records call this.
     */
    private void loadChargeVisibility() {
        ApiClient.getInstance().getApiService()
                .getHospitalSupportInfo(hospitalId, "EMR_INPATIENT_COST_SHOW")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResult((ResponseDataBaseBean) value);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean obj) {
                        // The superclass handling runs first, then the entry is adjusted only on
                        // result 200; any other result shows the server's error text.
                        super.handleResult(obj);
                        if (obj.getResult() == 200) {
                            HospitalSupportMedicalCardInfoBean hospitalSupportMedicalCardInfoBean = (HospitalSupportMedicalCardInfoBean) obj.getInfo();
                            // Only the exact string "0" hides the entry; any other value,
                            // including null, makes it visible.
                            if ("0".equals(hospitalSupportMedicalCardInfoBean.getEMR_INPATIENT_COST_SHOW())) {
                                chargesTypeView.setVisibility(View.GONE);
                            } else {
                                chargesTypeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, obj.getError());
                        }
                    }
                });
    }

    /**
     * Set by onPause and cleared by onResume so pollMedicalRecord stops scheduling requests while
     * the screen is in the background.
     */
    private boolean isPaused;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Requests the medical record and keeps polling once a second until the transfer status is 2
     * (done) or 3 (failed). Each round starts again from this guard, so pausing or finishing the
     * activity ends the loop.
     */
    private void pollMedicalRecord() {
        if (isPaused || isFinishing()) return;
        ApiClient.getInstance().getApiService().obtainMedicalRecord(
                new ObtainMedicalRecordInfoBean(medicalRecordType - 1, hospitalId, visitId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleResponse((ObtainMedicalRecordResponseBean) value);
            }

            public void handleResponse(final ObtainMedicalRecordResponseBean response) throws Exception {
                // Loading is shown on every poll round and dismissed only when a final status 2 or
                // 3 arrives.
                showLoading();
                // The one-second wait runs on a plain thread so the sleep does not block the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (response.getInfo().getTrans_status() == 2) {
                            // UI work from the background thread is posted back with
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                        } else if (response.getInfo().getTrans_status() == 3) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    DisplayUtils.showShortToastQuietly(context, R.string.obtain_medical_record_fail);
                                }
                            });
                        } else {
                            // Any status other than 2 or 3 starts the next round from the
                            // background thread.
                            pollMedicalRecord();
                        }
                    }
                }.start();
            }
        }, new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleError((Throwable) value);
            }

            public void handleError(Throwable t) throws Exception {
            }
        });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        // The back row behaves like the system back key.
        backLayout.setOnClickListener(view -> onBackClicked(view));
        //费用清单
        chargesTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The charges screen receives the record and event types in addition to the
                // hospital and visit ids added by launchWithIds.
                Intent intent = new Intent(context, OutpatientChargesActivity.class);
                intent.putExtra("medical_record_type", medicalRecordType);
                intent.putExtra("event_type", eventType);
                launchWithIds(intent);
            }
        });
        //检验报告
        reportEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report screen takes all ids and beans through its own static starter instead
                // of launchWithIds.
                CheckReportActivity.startActivity(context, hospitalId, visitId, eventType, medicalRecordType, patientInfo, infoEntity);
            }
        });
        //处方
        prescriptionEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrescriptionActivity.class);
                launchWithIds(intent);
            }
        });
        //门诊病历
        outpatientRecordEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到门诊病历本界面
                // Event type 1 opens the record type list; any other value opens the record list
                // directly with a null final argument.
                if (eventType == 1) {
                    MedicalRecordTypeListActivity.Companion.start(context, hospitalId, visitId, eventType);
                } else {
                    MedicalRecordListActivity.Companion.start(context, hospitalId, visitId, eventType, null);
                }
            }
        });
        //病程
        courseOfDiseaseEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseOfDiseaseActivity.class);
                launchWithIds(intent);
            }
        });
        //出院小结
        dischargeRecordEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OutHospitalRecordActivity.class);
                launchWithIds(intent);
            }
        });
        //入院记录
        residentAdmitNoteEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InHospitalRecordActivity.class);
                launchWithIds(intent);
            }
        });
        //医嘱
        doctorAdviceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorAdviceActivity.class);
                launchWithIds(intent);
            }
        });
    }

    /**
     * Shared launcher that adds the "hospital_id" and "visit_id" extras, the same keys this
     * activity reads, so each child screen gets the current visit.
     */
    private void launchWithIds(Intent intent) {
        intent.putExtra("hospital_id", hospitalId);
        intent.putExtra("visit_id", visitId);
        startActivity(intent);
    }


}
