/*
 * Loads one outpatient visit's medical record and writes its fields after the labels already set
 * on the layout's text views. initData inflates the layout and binds the views.
 * requestRuntimePermissions then reads hospital_id and visit_id from the intent and requests the
 * record on an io thread, with the reply delivered on the main thread. A result code of 200 with
 * an empty info list shows the empty layout, a non-empty list goes to fillRecordDetail, and any
 * other code shows the server's error in a dialog.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.MedicalRecordDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 门诊病历详情
 */
public class MedicalRecordDetail2Activity extends BaseSwipeActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    /**
     * Hidden until the server answers 200 with no record entries.
     */
    LinearLayout emptyLayout;
    private TextView tvDrugAllergy;
    private TextView tvChiefComplaint;
    private TextView tvHistoryOfPresentIllness;
    private TextView tvPersonalHistory;
    private TextView tvFamilyHistory;
    private TextView tvPhysique;
    private TextView tvPreliminaryDiagnosis;
    private TextView tvSuggestion;
    private TextView tvSubsequent;

    /**
     * Only the first entry of info is shown. Each view's current text acts as its label: the
     * trimmed field, with null turned into an empty string, is appended to it, and the label alone
     * is passed as the last argument of setHighlightText. For a label "Allergy: " and a field "
     * penicillin " the view gets "Allergy: penicillin". Because the label is read back from the
     * view, this must run once after initViews; a second call would treat the already filled text
     * as the label.
     */
    private void fillRecordDetail(MedicalRecordDetailBean bean) {
        MedicalRecordDetailBean.InfoEntity tempEntity = bean.getInfo().get(0);
        TextHelper.setHighlightText(tvDrugAllergy, tvDrugAllergy.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getAllergy_history()).trim(), tvDrugAllergy.getText().toString());

        TextHelper.setHighlightText(tvChiefComplaint, tvChiefComplaint.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getChief_complaints()).trim(), tvChiefComplaint.getText().toString());

        TextHelper.setHighlightText(tvHistoryOfPresentIllness, tvHistoryOfPresentIllness.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getCurrent_disease()).trim(), tvHistoryOfPresentIllness.getText().toString());

        TextHelper.setHighlightText(tvPersonalHistory, tvPersonalHistory.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getDisease_history()).trim(), tvPersonalHistory.getText().toString());

        TextHelper.setHighlightText(tvPhysique, tvPhysique.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getPhysical_examination()).trim(), tvPhysique.getText().toString());

        TextHelper.setHighlightText(tvPreliminaryDiagnosis, tvPreliminaryDiagnosis.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getDiagnosis()).trim(), tvPreliminaryDiagnosis.getText().toString());

        TextHelper.setHighlightText(tvSuggestion, tvSuggestion.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getGuide_suggest()).trim(), tvSuggestion.getText().toString());

        TextHelper.setHighlightText(tvFamilyHistory, tvFamilyHistory.getText().toString()
                + TextHelper.nullToEmpty(tempEntity.getFamily_history()).trim(), tvFamilyHistory.getText().toString());

        // The follow-up view has no matching field in the record, so it keeps only its label.
        TextHelper.setHighlightText(tvSubsequent, "" + tvSubsequent.getText().toString(),
                tvSubsequent.getText().toString());
        this.dismissLoading();
    }

    /**
     * Binds every view that fillRecordDetail and the empty-result branch use; it must run after
     * setContentView so the ids resolve against the inflated layout.
     */
    private void initViews() {
        backLayout = findViewById(R.id.backBtn);
        titleView = findViewById(R.id.titleView);
        titleView.setText(getString(R.string.menzhen_history));
        tvDrugAllergy = findViewById(R.id.tvDrugAllergy);
        tvChiefComplaint = findViewById(R.id.tvChiefComplaint);
        tvHistoryOfPresentIllness = findViewById(R.id.tvHistoryOfPresentIllness);
        tvPersonalHistory = findViewById(R.id.tvPersonalHistory);
        tvFamilyHistory = findViewById(R.id.tvFamilyHistory);
        tvPhysique = findViewById(R.id.tvPhysique);
        tvPreliminaryDiagnosis = findViewById(R.id.tvPreliminaryDiagnosis);
        tvSuggestion = findViewById(R.id.tvSuggestion);
        tvSubsequent = findViewById(R.id.tvSubsequent);
        emptyLayout = findViewById(R.id.empty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medical_record_detail2);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        final String hospitalId = getIntent().getStringExtra("hospital_id");
        final String visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        ApiClient.getInstance().getApiService().getMedicalRecordDetail(hospitalId, visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<MedicalRecordDetailBean>() {
                    @Override
                    public void onNext(MedicalRecordDetailBean o) {
                        MedicalRecordDetailBean bean = o;
                        dismissLoading();
                        // dismissLoading has already run at this point, so the loading indicator
                        // closes on every reply, whichever branch follows.
                        if (bean.getResult() == 200) {
                            if (bean.getInfo().size() == 0) {
                                dismissLoading();
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                fillRecordDetail(bean);
                            }
                        } else {
                            showErrorDialog(bean.getError(), true);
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
}
