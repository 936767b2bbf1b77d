/*
 * A form for reporting a medical discovery: disease name, doctor, hospital, department, region,
 * disease class, treatment result and contact, all linked to the user's ID card. Hospital,
 * department and disease come from SelectClassifyActivity and region from SelectRegionActivity.
 * onActivityResult stores each picked object in a selected field and shows its name in the
 * matching label. btnImportantDiscovery checks the inputs and builds commitInfo, confirmCommit
 * asks for agreement, and doCommit sends the report and opens the history screen on success. When
 * the intent carries an earlier record, the form shows that record instead and the submit button
 * is hidden. Every opening also speaks a hint and shows it in a dialog.
 */
package com.zalratec.mtyl.patient.pager.home.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.bean.MessageReferenceBean;
import com.zalratec.mtyl.patient.bean.PatientRecommendCommitInfoEntity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @ Description:重要发现提交页面
 */
public class ImportantDiscoveryCommitActivity extends BaseSwipeActivity{
    /**
     * Each picker has its own request code so onActivityResult can tell which result came back.
     */
    private final static int REQUEST_REGION = 1;
    private static final int REQUEST_DEPARTMENT = 3;
    private static final int REQUEST_DISEASE = 5;
    private static final int REQUEST_HOSPITAL = 7;

    private LinearLayout doctorLayout, hospitalLayout, departmentLayout, regionLayout, diseaseLayout;
    private EditText diseaseNameEdit, doctorNameEdit, cureResultEdit, contactEdit;
    private ImageView voiceInputImage;
    private Button submitButton;

    private TextView hospitalText, departmentText, regionText, diseaseText, titleText, rightButton, idCardText;
    private TextView surplusCountText;
    /**
     * These selected fields stay null until their picker returns; btnImportantDiscovery reads them
     * once the label checks have passed.
     */
    private City2 selectedRegion; // 地区
    private DepartmentInfoBean selectedDepartment;
    private XmlParseUtils.DiseaseClassify selectedDisease;
    private HospitalBean.InfoEntity selectedHospital;

    private MessageReferenceBean.InfoEntity referenceInfo;
    /**
     * Built by btnImportantDiscovery and read by doCommit, so it is always set before the confirm
     * dialog can trigger a send.
     */
    private PatientRecommendCommitInfoEntity commitInfo;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        diseaseNameEdit = (EditText) findViewById(R.id.etDiseaseName_ImportantDiscovery);
        doctorLayout = (LinearLayout) findViewById(R.id.allDoctorName_ImportantDiscovery);
        doctorNameEdit = (EditText) findViewById(R.id.etDoctorName_ImportantDiscovery);
        hospitalLayout = (LinearLayout) findViewById(R.id.allHospitalName_ImportantDiscovery);
        hospitalText = (TextView) findViewById(R.id.tvHospitalName_ImportantDiscovery);
        departmentLayout = (LinearLayout) findViewById(R.id.allDepartmentsName_ImportantDiscovery);
        departmentText = (TextView) findViewById(R.id.tvDepartmentsName_ImportantDiscovery);
        regionLayout = (LinearLayout) findViewById(R.id.allRegionName_ImportantDiscovery);
        regionText = (TextView) findViewById(R.id.tvRegionName_ImportantDiscovery);

        diseaseLayout = (LinearLayout) findViewById(R.id.allSelectDiseaseClassify_ImportantDiscovery);
        diseaseText = (TextView) findViewById(R.id.tvSelectDiseaseClassify_ImportantDiscovery);

        surplusCountText = (TextView)findViewById(R.id.tvInputSurplusCount);
        voiceInputImage = (ImageView)findViewById(R.id.ivInputVoice_Discovery);

        idCardText = (TextView) findViewById(R.id.tvIDCard_ImportantDiscovery);
        cureResultEdit = (EditText) findViewById(R.id.etCureResult_ImportantDiscovery);
        contactEdit = (EditText) findViewById(R.id.etContact_ImportantDiscovery);
        submitButton = (Button) findViewById(R.id.btnImportantDiscovery);
        rightButton = (TextView) findViewById(R.id.tvRightButton);
        rightButton.setText(getString(R.string.history));
        // The history button is given its label but stays hidden.
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_important_discovery_commit);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        // A record in the "data" extra means an earlier report is being viewed; without one, a new
        // report is started and the current user's masked ID card is shown.
        referenceInfo = (MessageReferenceBean.InfoEntity) getIntent().getSerializableExtra("data");
        if (referenceInfo != null) {
            fillReferenceInfo();
        } else {
            idCardText.setText(AppHelper.maskIdCardNumbers(UserSession.getInstance().getIdCard()));
        }

        titleText.setText(R.string.medical_share);

        // The flag is set to true on the first visit, but the dialog and speech below run on every
        // visit whatever its value.
        boolean once = (boolean) PreferenceHelper.getInstance(context).get("important_discovery_voice_play", false);
        if (!once) {
            PreferenceHelper.getInstance(context).put("important_discovery_voice_play", true);
        }
        // Closing the dialog by OK or by dismissal releases the speech engine, which stops the
        // spoken copy of the same hint.
        new CommonDialog(context).showConfirm(getString(R.string.important_discovery_voice_hint), new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                SpeechManager.getInstance().release();
            }

            @Override
            public void onDismiss() {
                SpeechManager.getInstance().release();
            }
        }, false, true);

        // The engine is set up and then reads out the hint text shown in the dialog.
        SpeechManager.getInstance().init(context).speak(getString(R.string.important_discovery_voice_hint));
    }

    private void fillReferenceInfo() {
        // The fields are filled but not locked; hiding the button is what stops a viewed record
        // from being sent again.
        submitButton.setVisibility(View.GONE);

        DisplayUtils.showLastToast(context, "信息不支持修改");


        diseaseNameEdit.setText(referenceInfo.getIllness_name());
        doctorNameEdit.setText(referenceInfo.getDoctor_name());
        hospitalText.setText(referenceInfo.getHospital_name());
        departmentText.setText(referenceInfo.getDep_name());
        cureResultEdit.setText(referenceInfo.getTherapeutic_effect());
        // The record's ID card is masked for display in the same way as the session's card.
        idCardText.setText(AppHelper.maskIdCardNumbers(referenceInfo.getIdcard()));
    }

    @Override
    protected void initListener() {

        findViewById(R.id.llLeftBack).setOnClickListener(this::onBackClicked);
        regionLayout.setOnClickListener(this::onRegionClicked);
        // Hospital and department respond to taps on their text labels, while region responds to
        // its whole row.
        hospitalText.setOnClickListener(this::onHospitalClicked);
        departmentText.setOnClickListener(this::onDepartmentClicked);
        diseaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDiseaseSelect();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // The microphone icon and the remaining-count text both start speech recognition that
        // writes into the treatment result field.
        voiceInputImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeechManager.getInstance().startRecognition(context, true, cureResultEdit, null);
            }
        });
        surplusCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeechManager.getInstance().startRecognition(context, true, cureResultEdit, null);
            }
        });
    }

    /**
     * Shows how many of 2000 characters remain; for example 150 typed characters show 1850, and
     * the count goes negative past the limit.
     */
    private class InputCountWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            surplusCountText.setText("还可以输入" + (2000 - charSequence.length()) + "字");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }
    private void onRegionClicked(View view) {
        Intent intent = new Intent(context, SelectRegionActivity.class);
        startActivityForResult(intent, REQUEST_REGION);
    }

    private void onHospitalClicked(View view) {
        openHospitalSelect();
    }

    private void onDepartmentClicked(View view) {
        openDepartmentSelect();
    }

    private void openHospitalSelect() {
        Intent intent = new Intent(context, SelectClassifyActivity.class);
        // Value 1 is paired with REQUEST_HOSPITAL, just as 2 goes with departments and 3 with
        // diseases below.
        intent.putExtra("SelectClassify", 1);
        startActivityForResult(intent, REQUEST_HOSPITAL);
    }

    private void openDepartmentSelect() {
        Intent intent = new Intent(context, SelectClassifyActivity.class);
        intent.putExtra("SelectClassify", 2);
        startActivityForResult(intent, REQUEST_DEPARTMENT);
    }

    private void openDiseaseSelect() {
        Intent intent = new Intent(context, SelectClassifyActivity.class);
        intent.putExtra("SelectClassify", 3);
        startActivityForResult(intent, REQUEST_DISEASE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving the picker with back, is logged and
        // ignored, so the earlier selection stays.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult -> failed for request: " + requestCode + "/" + resultCode);
            return;
        }
        switch (requestCode) {
            case REQUEST_REGION:
                selectedRegion = (City2) data.getSerializableExtra("data");
                regionText.setText(selectedRegion.getMergername());
                // Switches the label to the color used for chosen values.
                regionText.setTextColor(Color.parseColor("#323232"));
                break;
            case REQUEST_DISEASE:
                selectedDisease = (XmlParseUtils.DiseaseClassify) data.getSerializableExtra("data");
                // A missing extra keeps the previous selection and its label.
                if (selectedDisease != null) {
                    diseaseText.setText(selectedDisease.getName());
                    diseaseText.setTextColor(Color.parseColor("#323232"));
                }
                break;
            case REQUEST_DEPARTMENT:
                selectedDepartment = (DepartmentInfoBean) data.getSerializableExtra("data");
                if (selectedDepartment != null) {
                    departmentText.setText(selectedDepartment.getName());
                    departmentText.setTextColor(Color.parseColor("#323232"));
                }
                break;
            case REQUEST_HOSPITAL:
                selectedHospital = (HospitalBean.InfoEntity) data.getSerializableExtra("data");
                if (selectedHospital != null) {
                    hospitalText.setText(selectedHospital.getName());
                    hospitalText.setTextColor(Color.parseColor("#323232"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: the session's ID card must be valid, the three free-text fields
     * must not contain emoji, and every field must be filled. A picker counts as unfilled while
     * its label still equals its placeholder string.
     */
    public void btnImportantDiscovery(View v) {

        String doctorName = doctorNameEdit.getText().toString().trim();
        String hospital = hospitalText.getText().toString();
        String department = departmentText.getText().toString();
        String region = regionText.getText().toString();
        String disease = diseaseText.getText().toString();
        String title = diseaseNameEdit.getText().toString().trim();
        String cureResult = cureResultEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        String idCard = UserSession.getInstance().getIdCard();

        if (!ValidateUtils.isValidIdCard(idCard)) {
            DisplayUtils.showLastToast(context, getString(R.string.idcard_disable));
            return;
        }

        boolean containsEmoji = ValidateUtils.containsEmoji(title)
                || ValidateUtils.containsEmoji(doctorName)
                || ValidateUtils.containsEmoji(cureResult);
        if (containsEmoji) {
            DisplayUtils.showLastToast(context, getString(R.string.please_do_not_enter_illegal_characters));
            return;
        }
        // Example: if the hospital label still reads the select_hospital_name string, disable is
        // true and the "info_no" toast is shown.
        boolean disable = TextUtils.isEmpty(title) || TextUtils.isEmpty(contact)
                        || TextUtils.isEmpty(doctorName)
                        || TextUtils.equals(getString(R.string.select_hospital_name), hospital)
                        || TextUtils.equals(getString(R.string.select_departments_name), department)
                        || TextUtils.equals(getString(R.string.select_region_name), region)
                        || TextUtils.equals(getString(R.string.select_disease_classify), disease)
                        || TextUtils.isEmpty(cureResult);
        if (disable) {
            DisplayUtils.showLastToast(context, getString(R.string.info_no));
            return;
        }

        // The hospital name comes from its label and its id from selectedHospital; the region id
        // and uid are turned into strings.
        commitInfo = new PatientRecommendCommitInfoEntity(title, selectedDisease.getCode(), hospital, selectedHospital.getHospital_id(), doctorName,
                         selectedDepartment.getCode(), selectedDepartment.getName(), cureResult, idCard, selectedRegion.getId()+"", contact,
                            UserSession.getInstance().getUid() + "");

        // Nothing is sent until the user accepts the responsibility dialog.
        confirmCommit();
    }


    final void doCommit() {
        // The loading indicator is hidden in the response handler, once a result arrives.
        showLoading();
        ApiClient
                .getInstance()
                .getApiService()
                .commitPatientRecommend(commitInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleCommitResponse((ResponseDataBaseBean<String>) o);
                    }

                    public void handleCommitResponse(ResponseDataBaseBean<String> response) {
                        dismissLoading();
                        // Code 200 shows the waiting-for-review toast and opens the history
                        // screen; any other code shows the server's error text and keeps the form.
                        if (200 == response.getResult()) {
                            DisplayUtils.showLastToast(context, getString(R.string.commit_success_wait_check));
                            Intent intent = new Intent(context, ImportantDiscoveryHistoryActivity.class);
                            startActivity(intent, true);
                        } else {
                            DisplayUtils.showLastToast(context, response.getError());
                        }
                    }

                });
    }

    /**
     * Only onConfirm is overridden on EmptyDialogCallback, so any other way of closing the dialog
     * sends nothing.
     */
    private void confirmCommit() {
        new CommonDialog(context).showConfirm(R.string.responsibility, new EmptyDialogCallback() {
            @Override
            public void onConfirm() {
                doCommit();
            }
        });
    }


}
