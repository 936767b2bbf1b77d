/*
 * Drives the image-and-text consultation form hosted by SpecialistConsultActivity: picking a
 * patient, entering the disease, showing the fee and starting the consultation.
 * requestRuntimePermissions reads the doctor and preselects the first patient, and onResume
 * reloads the fee into feeBean. A chat click then runs checkPersonInfo, launchConsult through
 * LaunchConsultHelper, requestMedicalRecordAuth and checkInputAndConsultStatus in that order. A
 * local broadcast receiver, registered in initListeners and removed in initData2, submits the
 * consultation when the doctor accepts and shows a busy hint when the doctor rejects.
 */
package com.zalratec.mtyl.patient.pager.home.specialist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseConsultFragment;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.helper.LaunchConsultHelper;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图文咨询界面
 */
public class ImageTextConsultFragment extends BaseConsultFragment implements View.OnClickListener {
    /**
     * Request code shared by selectPatient and onActivityResult to recognise the result coming
     * back from SelectPatientActivity.
     */
    private static final int REQUEST_CODE_SELECT_PATIENT = 3 ;
    private ImageView addPicImage;
    private Button chatButton;
    private RelativeLayout selectPatientLayout;
    private TextView patientNameText;
    private EditText diseaseNameEdit;
    private EditText diseaseDetailEdit;
    /**
     * Current fee text, filled from a successful fee response.
     */
    TextView amountText;
    private TextView askingText;
    /**
     * Shows the list price, struck through, only when it differs from the fee.
     */
    TextView originalPriceText;
    /**
     * Hidden until a fee response succeeds.
     */
    View priceLayout;
    /**
     * The hosting activity, cast from context in requestRuntimePermissions. It holds the selected
     * patient, the fee and the disease text, and it supplies the consult type.
     */
    SpecialistConsultActivity consultActivity;
    /**
     * The whole latest patient-list response, stored even when its result is not 200.
     */
    PatientListBean patientInfo;
    /**
     * Non-null exactly while registered with localBroadcastManager. initListeners and initData2
     * both test it, so registration and removal each happen at most once per cycle.
     */
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * The doctor entry is stored under "data", the key requestRuntimePermissions reads.
     */
    public static ImageTextConsultFragment newInstance(DoctorListBean.InfoEntity data) {
        ImageTextConsultFragment fragment = new ImageTextConsultFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData() {
        chatButton.setOnClickListener(this);
        selectPatientLayout.setOnClickListener(this);
        addPicImage.setOnClickListener(this);
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.layout_imagetext_consulting, null);
        selectPatientLayout = view.findViewById(R.id.arlSelectPatient);
        patientNameText = view.findViewById(R.id.tvPatientName);
        diseaseNameEdit = view.findViewById(R.id.etDiseaseName);
        diseaseDetailEdit = view.findViewById(R.id.etDiseaseDetail);
        amountText = view.findViewById(R.id.tvAmount);
        originalPriceText = view.findViewById(R.id.tvOriginalPrice);
        priceLayout = view.findViewById(R.id.rlPrice_ImageTextConsult);
        chatButton = view.findViewById(R.id.btnChat);
        addPicImage = view.findViewById(R.id.ivAddPic);
        askingText = view.findViewById(R.id.tvAsking);
        return view;
    }


    @Override
    public void requestRuntimePermissions() {
        // The cast requires SpecialistConsultActivity as the host; any other host throws
        // ClassCastException here.
        consultActivity = (SpecialistConsultActivity) context;
        // If the "data" argument is missing, doctorInfo is null and userId keeps its old value;
        // later calls such as loadConsultFee use doctorInfo.getDoctor_id() without a null
        // check.
        doctorInfo = (DoctorListBean.InfoEntity) getArguments().getSerializable("data");
        if (doctorInfo != null) {
            // userId holds the doctor's uid. The receiver compares broadcast senders with it, and
            // launchConsult passes it to LaunchConsultHelper.
            userId = doctorInfo.getUid();
        }
        // Loads the patient list and preselects the first patient.
        loadPatientList();
        // doctorType chooses the wording of the reject hint in the receiver.
        doctorType = consultActivity.getConsultType();
    }


    /**
     * 注册医生接受/拒绝的广播
     */
    @Override
    public void initListeners() {
        // The null check keeps repeated calls from registering a second receiver.
        if (receiver == null) registerConsultReceiver();
    }

    /**
     * 注销广播
     */
    @Override
    public void initData2() {
        if (receiver != null) {
            // Nulling receiver afterwards lets initListeners register again later; when receiver
            // is already null, nothing is unregistered.
            localBroadcastManager.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    private void registerConsultReceiver() {
        // The manager instance is kept so that initData2 unregisters from the same one.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reject");
        intentFilter.addAction("accept");
        //registe broadcast
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String from_uid = intent.getStringExtra("attribute_cmd_from_uid");
                // Only broadcasts from the current doctor count: with userId 42, the extra must be
                // exactly "42", and other or missing senders are ignored. The filter admits only
                // the two actions, so action is always one of them.
                if (TextUtils.isEmpty(from_uid) || !from_uid.equals(String.valueOf(userId))) return;
                if (action.equals("accept")) {
                    //医生接受
                    callHandler.removeCallbacks(timeoutTask);
                    hideLoading();
                    submitConsult(consultActivity.getConsultType());
                } else if (action.equals("reject")) {
                    //医生拒绝
                    String mesTx = doctorType == 1 ? getString(R.string.specialist_busy) : getString(R.string.specialist_busy_unknown);
                    showHintDialog(mesTx, false);
                    callHandler.removeCallbacks(timeoutTask);
                    hideLoading();
                }
            }
        };

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    private void loadPatientList() {
        ApiClient.getInstance().getApiService().getPatientList(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePatientList(((PatientListBean) o));
                    }

                    private void handlePatientList(PatientListBean patientListBean) {
                        patientInfo = patientListBean;
                        // Only a 200 result with at least one patient preselects someone; an empty
                        // list leaves the placeholder name. Any other result shows the server
                        // error in a hint dialog.
                        if (200 == patientListBean.getResult()) {
                            if (!patientListBean.getInfo().isEmpty()) {
                                PatientListBean.InfoEntity infoEntity = patientListBean.getInfo().get(0);
                                applyPatient(infoEntity);
                            }
                        } else {
                            showHintDialog(patientListBean.getError(), true);
                        }
                    }
                });

    }

    /**
     * Used for both the default patient and a picked one; the activity stores the patient and then
     * shows the name through showPatientName.
     */
    void applyPatient(PatientListBean.InfoEntity patientListBean) {
        consultActivity.setPatientInfo(patientListBean);
        consultActivity.setPatientNameOnUi();
    }

    /**
     * Called back by the activity via setPatientNameOnUi; the shown name is the text that
     * checkInputAndConsultStatus later checks against the placeholder.
     */
    public void showPatientName(PatientListBean.InfoEntity patientListBean) {
        patientNameText.setText(patientListBean.getName());
        // This runs again on every patient change, so the medical-record check always follows the
        // current patient.
        checkHasMedicalRecord(patientListBean.getId());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fee reloads every time the fragment resumes, including on return from
        // SelectPatientActivity.
        loadConsultFee();
    }

    @SuppressLint("CheckResult")
    private void loadConsultFee() {
        showLoading();
        ApiClient.getInstance().getApiService()
                .getConsultFee(consultActivity.getConsultType(), doctorInfo.getDoctor_id(), String.valueOf(UserSession.getInstance().getUid()), AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Object o) {
                        handleConsultFee(((ResponseDataBaseBean<ConsultFeeBean>) o));
                    }

                    @SuppressLint("SetTextI18n")
                    private void handleConsultFee(ResponseDataBaseBean<ConsultFeeBean> response) {
                        // Loading is hidden before the result is checked, so every outcome clears
                        // it.
                        hideLoading();
                        if (200 == response.getResult()) {
                            // A 200 result without info is treated as an error, and feeBean keeps
                            // its previous value.
                            if (response.getInfo() == null) {
                                showHintDialog("获取咨询费出错，请联系客服", true);
                            } else {
                                // Once set, feeBean is what lets checkPersonInfo continue; while
                                // it is null, starting a chat only shows a doctor-info error.
                                feeBean = response.getInfo();
                                consultActivity.setConsultFeesBean(response.getInfo());
                                // patientPhone holds the fee text and is handed to the activity as
                                // the fee.
                                patientPhone = response.getInfo().getFee();
                                amountText.setText(response.getInfo().getFee());
                                // Example: fee "30" with price "50" shows 30 beside a
                                // struck-through 50, while equal strings leave originalPriceText
                                // untouched. The comparison is on strings, so "30" and "30.00"
                                // count as different.
                                if (!patientPhone.equals(response.getInfo().getPrice())) {
                                    originalPriceText.setText(response.getInfo().getPrice());
                                    // OR-ing the flag keeps the paint's other flags.
                                    originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                consultActivity.setFees(patientPhone);
                                // The layout is hidden until this point, so a failed fee request
                                // shows no price.
                                priceLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showHintDialog(response.getError(), true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChat:
                //开始图文问诊
                checkPersonInfo();
                break;
            case R.id.arlSelectPatient:
                //选择问诊人
                selectPatient();
                break;
        }
    }

    /**
     * 用户是否要授权电子病历
     */
    private void requestMedicalRecordAuth() {

        // When hasMedicalRecord is true, a use/not-use dialog appears. Both answers continue to
        // checkInputAndConsultStatus, and declining clears the flag first so later steps see no
        // record.
        if (hasMedicalRecord) {
            new CommonDialog(context).showMessage(R.string.hint, "您有电子病历是否使用？", R.string.not_use, R.string.use, false, new EmptyDialogListener() {

                @Override
                public void onConfirm() {
                    checkInputAndConsultStatus();
                }

                @Override
                public void onCancel() {
                    hasMedicalRecord = false;
                    checkInputAndConsultStatus();
                }
            });
        } else {
            checkInputAndConsultStatus();
        }
    }

    private void checkPersonInfo() {
        // The uid is sent as a string.
        ApiClient.getInstance().getApiService().getPersonInfo(UserSession.getInstance().getUid() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        handlePersonInfo(((PersonInfoBean) o));
                    }

                    private void handlePersonInfo(PersonInfoBean personInfoBean) {
                        // Only a 200 result continues; any other result shows the failed-info
                        // toast.
                        if (personInfoBean.getResult().intValue() == 200) {//判断请求返回的结果
                            PersonInfoBean.InfoBean data = personInfoBean.getInfo();


                            // Both the ID card number and the name must be non-empty. Otherwise a
                            // dialog offers to open UserInfoDetailsActivity, and nothing else
                            // happens.
                            if (!TextUtils.isEmpty(data.getIdcard())//用户的姓名和身份证号码都不为空才能通过
                                    && !TextUtils.isEmpty(data.getName())
                                    ) {
                                //判断当前用户的uid和医生的uid是否一致
                                if (UserSession.getInstance().getUid() == doctorInfo.getUid()) {
                                    DisplayUtils.showShortToastQuietly(context, R.string.Cant_chat_with_yourself);
                                    return;
                                }
                                // feeBean stays null until loadConsultFee succeeds, so a chat
                                // click made before that ends here.
                                if (feeBean == null) {
                                    DisplayUtils.showLastToast(context, getString(R.string.doctor_info_error));
                                    return;
                                }

                                // askType is set to IMAGE_TEXT here and set again in
                                // checkInputAndConsultStatus.
                                askType = AskType.IMAGE_TEXT;
                                launchConsult();

                            } else {
                                new CommonDialog(context).showMessage(R.string.hint, "请先完善个人信息后再预约", R.string.cancel, R.string.begin2, false, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(context, UserInfoDetailsActivity.class));
                                    }

                                    @Override
                                    public void onOk() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        } else {
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(ImageTextConsultFragment.class.getSimpleName() + " onActivityResult()");
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PATIENT:
                // Only an OK result for this request code applies the patient carried in the
                // "patientInfo" extra; a cancel keeps the current patient.
                if (resultCode == Activity.RESULT_OK) {
                    PatientListBean.InfoEntity infoEntity = (PatientListBean.InfoEntity) data.getSerializableExtra("patientInfo");
                    applyPatient(infoEntity);
                }
                break;
        }

    }

    private void checkInputAndConsultStatus() {
        // Every step here runs only when getSex2() is zero; otherwise the method does nothing.
        if (UserSession.getInstance().getSex2() == 0) {
            diseaseName = diseaseNameEdit.getText().toString().trim();
            diseaseDetail = diseaseDetailEdit.getText().toString().trim();
            // If the name text still equals the placeholder, no patient was ever applied.
            patientName = patientNameText.getText().toString();
            if ("问诊人".equals(patientName)) {
                DisplayUtils.showLastToast(context, context.getString(R.string.please_select_patient));
                return;
            }
            // Empty disease fields pass; only emoji in either field are rejected.
            if (ValidateUtils.containsEmoji(diseaseName) || ValidateUtils.containsEmoji(diseaseDetail)) {
                DisplayUtils.showLastToast(context, context.getString(R.string.please_do_not_enter_illegal_characters));
                return;
            }
            // The trimmed texts are stored on the activity before checkConsultStatus runs.
            consultActivity.setDiseaseDetail(diseaseDetail);
            consultActivity.setDiseaseName(diseaseName);
            askType = AskType.IMAGE_TEXT;
            checkConsultStatus();
        }
    }

    final void launchConsult() {
        // The callbacks below hide this loading; onConfirmed then moves on to the medical-record
        // prompt.
        showLoading();
        new LaunchConsultHelper(getActivity(), LaunchConsultHelper.UseLocation.IMAGE_TEXT_CONSULT_FRAGMENT)
                .startConsult(String.valueOf(userId), doctorInfo.getPort(), consultActivity.getConsultType(), new LaunchConsultHelper.ConsultCallback() {
                    @Override
                    public void onConfirmed() {
                        hideLoading();
                        requestMedicalRecordAuth();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }

                    @Override
                    public void onPrompt(String message) {
                        DisplayUtils.showLastToast(context, message);
                        hideLoading();
                    }

                    @Override
                    public void onDeclined() {
                        hideLoading();
                    }

                    @Override
                    public void onProceed() {
                        hideLoading();
                    }

                    @Override
                    public void onQueuedWithFlag(long time, boolean isSpecial) {

                    }

                    @Override
                    public void onQueued(long time) {
                        hideLoading();
                        // A queued consultation goes straight to startConsult with its time stored
                        // in surplusTime, so requestMedicalRecordAuth and the input checks do not
                        // run on this path.
                        surplusTime = time;
                        startConsult();
                    }
                });
    }

    private void selectPatient() {
        Intent intent = new Intent(context, SelectPatientActivity.class);
        // The picked patient comes back through onActivityResult under
        // REQUEST_CODE_SELECT_PATIENT.
        intent.putExtra("select", "select");
        startActivityForResult(intent, REQUEST_CODE_SELECT_PATIENT);
    }

    public void setAskingVisibility(boolean isVisibility) {
        // GONE rather than INVISIBLE, so the hidden text takes no space.
        askingText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the fragment is destroyed, so broadcasts no longer
        // reach it.
        initData2();
        super.onDestroy();
    }
}
