/*
 * Lets a patient start a paid consultation with one specialist from inside
 * SpecialistConsultActivity, which hosts this fragment and holds the chosen patient and consult
 * type. Tapping the chat button fetches the user's own profile first. PersonInfoCallback then
 * stops if the ID card or name is missing, if the doctor is the user, or if no fee has been shown;
 * otherwise it calls launchConsult. LaunchConsultHelper's callbacks lead either to queuing through
 * startConsult or, once confirmed, to the medical-record prompt and checkConsultStatus. A local
 * broadcast receiver, registered in initListeners and removed in initData2, ends the wait when an
 * accept or reject arrives from this doctor's uid.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseConsultFragment;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.helper.LaunchConsultHelper;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图文问诊|名医：立即提问
 */

public class ImageTextConsultFragment2 extends BaseConsultFragment {

    private Button chatButton;
    private TextView patientNameView;
    private TextView feeView;
    private TextView originalPriceView;
    private RelativeLayout selectPatientLayout;

    private View priceLayout;
    private TextView askingText;
    private LocalBroadcastManager broadcastManager;
    /**
     * Kept so initData2 can unregister the same receiver; a null value also means no receiver is
     * registered.
     */
    private BroadcastReceiver consultReceiver;

    /**
     * The hosting activity, cast from context. The patient choice and consult type are read from
     * it and written to it.
     */
    private SpecialistConsultActivity consultActivity;

    /**
     * The doctor entity stored under "data" must be non-null, since requestRuntimePermissions
     * reads its uid at once.
     */
    public static ImageTextConsultFragment2 newInstance(DoctorListBean.InfoEntity info) {
        ImageTextConsultFragment2 fragment = new ImageTextConsultFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.layout_imagetext_consulting, null);
        chatButton = view.findViewById(R.id.btnChat);
        patientNameView = view.findViewById(R.id.tvPatientName);
        feeView = view.findViewById(R.id.tvAmount);
        originalPriceView = view.findViewById(R.id.tvOriginalPrice);
        selectPatientLayout = view.findViewById(R.id.arlSelectPatient);
        askingText = view.findViewById(R.id.tvAsking);
        priceLayout = view.findViewById(R.id.rlPrice_ImageTextConsult);
        // Only the patient row is shown; the disease name and detail rows of this layout are
        // hidden.
        view.findViewById(R.id.allPatient).setVisibility(View.VISIBLE);
        view.findViewById(R.id.allDiseaseDetail).setVisibility(View.GONE);
        view.findViewById(R.id.allDiseaseName).setVisibility(View.GONE);
        // Listeners are attached here, after the views are found, because initData dereferences
        // chatButton and selectPatientLayout.
        initData();
        return view;
    }

    @Override
    public void requestRuntimePermissions() {
        // The cast requires the host to be SpecialistConsultActivity; any other host throws
        // ClassCastException.
        consultActivity = (SpecialistConsultActivity) context;
        doctorInfo = (DoctorListBean.InfoEntity) getArguments().getSerializable("data");
        // userId holds the doctor's uid, not the logged-in user's. It is the consult target and
        // the sender uid expected in accept and reject broadcasts.
        userId = doctorInfo.getUid();
        doctorType= consultActivity.getConsultType();
    }

    private void checkPersonInfo() {
        // The user's own profile is fetched on every tap, so edits made in UserInfoDetailsActivity
        // count on the next try.
        ApiClient.getInstance()
                .getApiService()
                .getPersonInfo(UserSession.getInstance().getUid() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonInfoCallback());
    }

    @Override
    protected void initData() {
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPersonInfo();
            }
        });
        selectPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is the one onActivityResult checks for the picked patient.
                Intent intent = new Intent(context,SelectPatientActivity.class);
                intent.putExtra("select","select");
                startActivityForResult(intent,3);
            }
        });
    }

    private void checkSpecialistStatus() {
        // Only delegates to checkConsultStatus.
        checkConsultStatus();
    }

    private void requestMedicalRecordAuth() {
        // With a record, "use" keeps hasMedicalRecord true and "not use" clears it. Both choices
        // then reach checkSpecialistStatus and differ only in that flag.
        if (hasMedicalRecord) {
            new CommonDialog(context)
                    .showMessage(R.string.hint,
                            "您有电子病历是否使用？",
                            R.string.not_use, R.string.use,
                            false,
                            new EmptyDialogListener() {
                                @Override
                                public void onConfirm() {
                                    checkSpecialistStatus();
                                }

                                @Override
                                public void onCancel() {
                                    hasMedicalRecord = false;
                                    checkSpecialistStatus();
                                }
                            });
        } else {
            checkSpecialistStatus();
        }
    }


    /**
     * Reached only after PersonInfoCallback's checks pass. The doctor's uid and port and the
     * activity's consult type go to the helper.
     */
    final void launchConsult() {
        showLoading();
        LaunchConsultHelper callHelper =
                new LaunchConsultHelper(getActivity(), LaunchConsultHelper.UseLocation.IMAGE_TEXT_CONSULT_FRAGMENT);
        // The helper's callbacks must each call hideLoading, because showLoading was called just
        // above.
        callHelper.startConsult(String.valueOf(userId), doctorInfo.getPort(),
                consultActivity.getConsultType(), new LaunchConsultHelper.ConsultCallback() {

                    @Override
                    public void onProceed() {
                        hideLoading();
                    }

                    @Override
                    public void onPrompt(String msg) {
                        DisplayUtils.showLastToast(context, msg);
                        hideLoading();
                    }

                    @Override
                    public void onQueued(long surplusTime) {
                        hideLoading();
                        // The parameter shadows the field of the same name, so the qualified this
                        // is needed to store the queue time before startConsult runs.
                        ImageTextConsultFragment2.this.surplusTime = surplusTime;
                        startConsult();
                    }

                    @Override
                    public void onQueuedWithFlag(long surplusTime, boolean needCallTracker) {

                    }

                    @Override
                    public void onConfirmed() {
                        hideLoading();
                        // Confirmed path: goes on to the medical-record prompt, which ends in
                        // checkConsultStatus.
                        requestMedicalRecordAuth();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }

                    @Override
                    public void onDeclined() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the patient-picker result (code 3 with RESULT_OK) is handled; the chosen entity
        // arrives under "patientInfo".
        if (3 == requestCode && resultCode == Activity.RESULT_OK){
                PatientListBean.InfoEntity patientInfo =
                        (PatientListBean.InfoEntity) data.getSerializableExtra("patientInfo");
                        applyPatient(patientInfo);
        }
    }

    void applyPatient(PatientListBean.InfoEntity patient) {
        // The activity keeps the chosen patient and updates the name it displays.
        consultActivity.setPatientInfo(patient);
        consultActivity.setPatientNameOnUi();
    }

    @SuppressLint("SetTextI18n")
    public void showFee(ConsultFeeBean feeBean) {
        // Kept in feeBean because PersonInfoCallback will not launch a consult until a fee has
        // been shown.
        this.feeBean = feeBean;
        String fee =feeBean.getFee();
        feeView.setText(feeBean.getFee());
        // The original price appears only when its string differs from the fee, for example fee
        // "30" against price "50"; equal strings hide it. OR-ing the strike-through flag keeps the
        // paint's other flags.
        if (fee.equals(feeBean.getPrice())){
            originalPriceView.setVisibility(View.GONE);
        }else {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(feeBean.getPrice());
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        priceLayout.setVisibility(View.VISIBLE);
    }

    public void showPatient(PatientListBean.InfoEntity patient) {
        patientNameView.setText(patient.getName());
        // Showing a patient also runs the medical-record check for that patient's id.
        checkHasMedicalRecord(patient.getId());
    }

    @Override
    public void initListeners() {
        // The null check keeps repeated calls from registering a second receiver.
        if (consultReceiver == null) {
            registerConsultReceiver();
        }
    }

    @Override
    public void initData2() {
        // Unregisters and clears the field, so a later initListeners registers afresh, and a
        // second call here does nothing.
        if (consultReceiver != null) {
            broadcastManager.unregisterReceiver(consultReceiver);
        }
        consultReceiver = null;
    }

    class PersonInfoCallback extends DialogObserver {
        @Override
        public void onNext(Object personInfoBean) {
            onPersonInfo((PersonInfoBean) personInfoBean);
        }

        public void onPersonInfo(PersonInfoBean bean) {
            // Passes the bean to DialogObserver's own onNext before handling the result.
            super.onNext(bean);
            if (bean.getResult()==200) {
                PersonInfoBean.InfoBean info = bean.getInfo();
                // An empty ID card or name stops the flow with a dialog whose confirm button opens
                // UserInfoDetailsActivity.
                if (TextUtils.isEmpty(info.getIdcard()) ||
                        TextUtils.isEmpty(info.getName())) {
                    new CommonDialog(context)
                            .showMessage(R.string.hint, "请先完善个人信息后再预约",
                                    R.string.cancel, R.string.begin2, false, new CompleteInfoDialogListener());
                } else {
                    // Compares the doctor's uid with the logged-in uid, so a user who is this
                    // doctor cannot consult themself.
                    if (userId == UserSession.getInstance().getUid()) {
                        //不能和自己聊天
                        DisplayUtils.showShortToastQuietly(getActivity(),R.string.Cant_chat_with_yourself);
                    } else {
                        // feeBean is set only by showFee; without it the doctor's info is reported
                        // as an error.
                        if (feeBean==null){
                            DisplayUtils.showLastToast(context,getString(R.string.doctor_info_error));
                            return;
                        }
                        // This fragment is the host's video tab (视频), so the ask is a video
                        // one.
                        askType = AskType.VIDEO;
                        launchConsult();
                    }
                }
            } else {
                // Any result other than 200 only shows a failure toast, and no consult starts.
                DisplayUtils.showLastToast(context, "获取个人信息失败！");
            }
        }
        /**
         * Only onConfirm acts; the other three callbacks are empty.
         */
        class CompleteInfoDialogListener implements CommonDialog.DialogCallback {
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

        }

    }

    private void registerConsultReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside the app reach this receiver.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("reject");
        filter.addAction("accept");
        consultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String actionType = intent.getAction();
                String fromUid = intent.getStringExtra("attribute_cmd_from_uid");
                // A broadcast without a sender, or from any uid other than this doctor's, is
                // ignored. The sender must equal userId compared as a string.
                if (TextUtils.isEmpty(fromUid) || !fromUid.equals(String.valueOf(userId))) return;
                if (actionType.equals("accept")) {
                    // The pending timeoutTask is removed before submitting, so it does not run
                    // after the doctor has accepted.
                    callHandler.removeCallbacks(timeoutTask);
                    hideLoading();
                    submitConsult(consultActivity.getConsultType());
                } else if (actionType.equals("reject")) {
                    // doctorType 1 picks the specialist_busy message, and any other value picks
                    // the generic one; the timeout is then cancelled as on accept.
                    showHintDialog(getString(doctorType == 1 ?
                            R.string.specialist_busy:R.string.specialist_busy_unknown), false);
                    callHandler.removeCallbacks(timeoutTask);
                    hideLoading();
                }
            }
        };
        broadcastManager.registerReceiver(consultReceiver, filter);
    }

    public void setAskingVisible(boolean flag){
        askingText.setVisibility(flag?View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, so the broadcast manager stops
        // delivering to this fragment.
        initData2();
        super.onDestroy();
    }

}
