/*
 * Fetches the first course-of-disease record for one hospital visit and fills fixed labeled fields
 * with it instead of a list. requestRuntimePermissions reads the ids passed by the menu page,
 * shows the loading indicator and subscribes. The response arrives on the main thread. There, a
 * result code of 200 with a non-empty info list goes to showRecord, 200 with an empty list reveals
 * the empty view, and any other code opens an error dialog. showRecord writes into views found by
 * initViews, so initData must have run before a response arrives.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.CourseOfDisease;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.FirstCourseOfDiseaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用途：病程 --> 首次病程记录
 */
public class CourseOfDiseaseFirstActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    private TextView pathologicalCharacterView;
    private TextView preliminaryDiagnosisView;
    private TextView diagnosticBasisView;
    private TextView differentialDiagnosisView;
    private TextView assessmentAndPlanView;
    private TextView writeTimeView;
    private TextView writeDoctorView;
    /**
     * Only made visible, when a successful response carries no records.
     */
    View emptyView;
    private String hospitalId;
    private String visitId;
    private TextView titleView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_of_disease_first);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        ApiClient.getInstance().getApiService().getCourseOfDiseaseFirst(hospitalId, visitId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the service call emits a FirstCourseOfDiseaseBean; any
                        // other type throws ClassCastException here.
                        showResult((FirstCourseOfDiseaseBean) o);

                    }

                    public void showResult(FirstCourseOfDiseaseBean jsonRet) {
                        dismissLoading();
                        // Loading is dismissed before the branch, so every outcome leaves the
                        // indicator hidden.
                        if (200 == jsonRet.getResult()) {
                            if (jsonRet.getInfo().size() == 0) {
                                dismissLoading();
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                showRecord(jsonRet);
                            }
                        } else {
                            showErrorDialog(jsonRet.getError(), true);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.course_of_disease_first));

        pathologicalCharacterView = (TextView) findViewById(R.id.tvPathologicalCharacter);
        preliminaryDiagnosisView = (TextView) findViewById(R.id.tvPreliminaryDiagnosis);
        diagnosticBasisView = (TextView) findViewById(R.id.tvDiagnosticBasis);
        differentialDiagnosisView = (TextView) findViewById(R.id.tvDifferentialDiagnosis);
        assessmentAndPlanView = (TextView) findViewById(R.id.tvAssessmentAndPlan);
        writeTimeView = (TextView) findViewById(R.id.tvWriteTime);
        writeDoctorView = (TextView) findViewById(R.id.tvWriteDoctor);

        emptyView = findViewById(R.id.tvEmptyView);
        TextView emptyTextView = (TextView) findViewById(R.id.tv_hpv_empty);
        emptyTextView.setText(R.string.no_course_record_for_the_first_time);
    }

    private void showRecord(FirstCourseOfDiseaseBean bean) {
        // Only the first entry of info is used and any further entries are ignored. The caller has
        // already checked that the list is not empty, so get(0) stays in range.
        FirstCourseOfDiseaseBean.InfoEntity record = bean.getInfo().get(0);

        // Each labeled field keeps its layout text as a prefix, appends the trimmed value and
        // passes that prefix to setHighlightText as the part to highlight. For example, a label
        // "Diagnosis: " and a value " fever " give "Diagnosis: fever", with "Diagnosis: "
        // highlighted. Because the prefix is read from the view's current text, running this a
        // second time on the same views would append the value again after the earlier one.
        TextHelper.setHighlightText(pathologicalCharacterView, pathologicalCharacterView.getText().toString() + TextHelper.nullToEmpty(record.getCase_characte()).trim(), pathologicalCharacterView.getText().toString());
        TextHelper.setHighlightText(preliminaryDiagnosisView, preliminaryDiagnosisView.getText().toString() + TextHelper.nullToEmpty(record.getDiag_name()).trim(), preliminaryDiagnosisView.getText().toString());
        TextHelper.setHighlightText(diagnosticBasisView, diagnosticBasisView.getText().toString() + TextHelper.nullToEmpty(record.getDiagnosis_basis()).trim(), diagnosticBasisView.getText().toString());
        TextHelper.setHighlightText(differentialDiagnosisView, differentialDiagnosisView.getText().toString() + TextHelper.nullToEmpty(record.getAntidiastole()).trim(), differentialDiagnosisView.getText().toString());
        TextHelper.setHighlightText(assessmentAndPlanView, assessmentAndPlanView.getText().toString() + TextHelper.nullToEmpty(record.getPlan()).trim(), assessmentAndPlanView.getText().toString());
        TextHelper.setHighlightText(writeTimeView, writeTimeView.getText().toString() + TextHelper.nullToEmpty(record.getRecord_time()).trim(), writeTimeView.getText().toString());
        // The doctor name replaces the view's text instead of being appended to a label, and it is
        // not trimmed.
        writeDoctorView.setText(TextHelper.nullToEmpty(record.getRecord_doctor_name()));

        dismissLoading();
    }
}
