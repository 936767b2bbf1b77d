/*
 * Runs the image-text consultation panel for one doctor: it shows the fee, lets the user pick a
 * patient and starts a consultation. The chat button fetches the user's profile. It then checks
 * that the profile is complete, that the doctor is not the user, and that a fee is loaded, and
 * hands off to LaunchConsultHelper. A confirmed result leads to the medical-record prompt and
 * checkConsultStatus, and a queued one leads to startConsult. A local broadcast receiver waits for
 * "accept" or "reject" from this doctor, then either submits the consultation or shows a busy
 * hint. requestRuntimePermissions fills consultActivity, doctorInfo and userId, which the launch
 * path reads.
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
 * 图文问诊
 */

public class ImageTextConsultFragment3 extends BaseConsultFragment {
    /**
     * Assigned only in registerConsultReceiver; initData2 uses it only when statusReceiver is
     * non-null, which happens only after that assignment.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Null means no receiver is registered; initListeners relies on this to avoid registering
     * twice.
     */
    private BroadcastReceiver statusReceiver;//专家接诊/拒绝广播
    /**
     * Set by casting the host context, so the fragment must sit in a SpecialistConsultActivity or
     * that cast throws.
     */
    private SpecialistConsultActivity consultActivity;
    private Button chatButton;
    private TextView patientNameView;
    private TextView feeView;
    private TextView originalPriceView;
    private RelativeLayout selectPatientLayout;
    private TextView askingView;
    private View priceLayout;

    /**
     * The doctor entry is stored under "data", the key requestRuntimePermissions reads back.
     */
    public static ImageTextConsultFragment3 newInstance(DoctorListBean.InfoEntity data) {
        ImageTextConsultFragment3 fragment = new ImageTextConsultFragment3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on each chat button tap; a consultation starts only if the fetched profile passes every
     * check below.
     */
    private void checkPersonInfo() {
        // 判断个人信息
        long uid = UserSession.getInstance().getUid();
        // The numeric uid is sent as a string; the request runs on the io scheduler and results
        // arrive on the main thread so the handler can touch views.
        ApiClient.getInstance().getApiService().getPersonInfo(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object t) {
                        handlePersonInfo((PersonInfoBean) t);
                    }

                    private void handlePersonInfo(PersonInfoBean personInfoBean) {
                        // The bean is passed to DialogObserver's own onNext before any check is
                        // made.
                        super.onNext(personInfoBean);
                        // Any result other than 200 only shows a failure toast.
                        if (personInfoBean.getResult() == 200) {
                            PersonInfoBean.InfoBean info = personInfoBean.getInfo();
                            // An empty id card or an empty name both block the consultation; only
                            // the confirm button acts, opening UserInfoDetailsActivity.
                            if (TextUtils.isEmpty(info.getIdcard()) || TextUtils.isEmpty(info.getName())) {
                                new CommonDialog(context)
                                        .showMessage(R.string.hint, "请先完善个人信息后再预约", R.string.cancel, R.string.begin2, false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOk() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                ImageTextConsultFragment3.this.startActivity(new Intent(context, UserInfoDetailsActivity.class));
                                            }

                                            @Override
                                            public void onDismiss() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            } else {
                                // userId holds the doctor's uid, so this stops a doctor from
                                // consulting themselves.
                                if (userId == UserSession.getInstance().getUid()) {
                                    DisplayUtils.showShortToastQuietly(getActivity(), R.string.Cant_chat_with_yourself);
                                    return;
                                }
                                // feeBean is set only by showFee, so launching is refused until a
                                // fee has been displayed.
                                if (feeBean == null) {
                                    DisplayUtils.showLastToast(context, getString(R.string.doctor_info_error));
                                    return;
                                }

                                askType = AskType.VOICE;
                                launchConsult();

                            }

                        } else {
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }
                    }

                });

    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // Views are looked up before initData runs, because initData attaches click listeners to
        // them.
        View view = View.inflate(context, R.layout.layout_imagetext_consulting, null);
        chatButton = view.findViewById(R.id.btnChat);
        patientNameView = view.findViewById(R.id.tvPatientName);
        feeView = view.findViewById(R.id.tvAmount);
        originalPriceView = view.findViewById(R.id.tvOriginalPrice);
        selectPatientLayout = view.findViewById(R.id.arlSelectPatient);
        askingView = view.findViewById(R.id.tvAsking);
        priceLayout = view.findViewById(R.id.rlPrice_ImageTextConsult);
        // This consultation type shows the patient row and hides both disease rows.
        view.findViewById(R.id.allPatient).setVisibility(View.VISIBLE);
        view.findViewById(R.id.allDiseaseDetail).setVisibility(View.GONE);
        view.findViewById(R.id.allDiseaseName).setVisibility(View.GONE);
        initData();
        return view;
    }

    @Override
    public void requestRuntimePermissions() {
        consultActivity = (SpecialistConsultActivity) context;
        // Assumes the fragment was built by newInstance; otherwise getArguments returns no "data"
        // entry to cast.
        doctorInfo = (DoctorListBean.InfoEntity) getArguments().getSerializable("data");
        userId = doctorInfo.getUid();
        doctorType = consultActivity.getConsultType();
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
                Intent intent = new Intent(context, SelectPatientActivity.class);
                intent.putExtra("select", "select");
                // Request code 3 is the one onActivityResult checks for.
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Only delegates to checkConsultStatus.
     */
    private void checkSpecialistStatus() {
        checkConsultStatus();
    }

    private void requestMedicalRecordAuth() {
        // "Not use" clears hasMedicalRecord before continuing, while "use" keeps it; both paths
        // end in checkConsultStatus.
        if (hasMedicalRecord) {
            new CommonDialog(context)
                    .showMessage(R.string.hint, "您有电子病历是否使用？", R.string.not_use, R.string.use, false, new EmptyDialogListener() {
                        @Override
                        public void onCancel() {
                            hasMedicalRecord = false;
                            checkSpecialistStatus();
                        }

                        @Override
                        public void onConfirm() {
                            checkSpecialistStatus();
                        }
                    });
        } else {
            checkSpecialistStatus();
        }
    }

    /**
     * 通过 LaunchConsultHelper 发起问诊，并按回调结果继续处理
     */
    final void launchConsult() {
        // Every callback except onQueuedWithFlag hides this loading indicator.
        showLoading();
        new LaunchConsultHelper(getActivity(), LaunchConsultHelper.UseLocation.IMAGE_TEXT_CONSULT_FRAGMENT)
                .startConsult(String.valueOf(userId), doctorInfo.getPort(),
                        consultActivity.getConsultType(), new LaunchConsultHelper.ConsultCallback() {
                            @Override
                            public void onProceed() {
                                hideLoading();
                            }

                            @Override
                            public void onPrompt(String prompt) {
                                DisplayUtils.showLastToast(context, prompt);
                                hideLoading();
                            }

                            @Override
                            public void onCancel() {
                                hideLoading();
                            }

                            @Override
                            public void onQueued(long surplusTime) {
                                hideLoading();
                                // The remaining queue time is stored in the inherited field before
                                // startConsult is called.
                                ImageTextConsultFragment3.this.surplusTime = surplusTime;
                                ImageTextConsultFragment3.this.startConsult();
                            }

                            @Override
                            public void onConfirmed() {
                                hideLoading();
                                // Only a confirmed launch moves on to the medical-record prompt
                                // and the status check.
                                requestMedicalRecordAuth();
                            }

                            @Override
                            public void onQueuedWithFlag(long d, boolean f) {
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
        // Ignores other request codes and cancelled picks; a result is expected to carry the
        // chosen patient under "patientInfo".
        if (3 == requestCode && resultCode == Activity.RESULT_OK) {
            PatientListBean.InfoEntity info = (PatientListBean.InfoEntity) data.getSerializableExtra("patientInfo");
            applyPatient(info);
        }
    }

    /**
     * The activity keeps the selected patient and refreshes the name shown on screen.
     */
    void applyPatient(PatientListBean.InfoEntity patientInfo) {
        consultActivity.setPatientInfo(patientInfo);
        consultActivity.setPatientNameOnUi();
    }

    @SuppressLint("SetTextI18n")
    public void showFee(ConsultFeeBean feeBean) {
        // Storing the bean here is what lets the chat path pass its fee check.
        this.feeBean = feeBean;
        String fee = feeBean.getFee();
        feeView.setText(feeBean.getFee());
        // Compares the fee and price strings: with fee "50" and price "80" the struck-through
        // original price is shown, while with "50" and "50" it is hidden.
        if (fee.equals(feeBean.getPrice())) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(feeBean.getPrice());
            // The OR adds the strike-through flag and keeps the paint's existing flags.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        priceLayout.setVisibility(View.VISIBLE);
    }

    public void setPatientName(PatientListBean.InfoEntity patientInfo) {
        patientNameView.setText(patientInfo.getName());
        // Also asks whether this patient id has medical records, which decides whether
        // requestMedicalRecordAuth shows its prompt.
        checkHasMedicalRecord(patientInfo.getId());

    }

    @Override
    public void initListeners() {
        // Calling this repeatedly registers at most one receiver.
        if (statusReceiver == null) {
            registerConsultReceiver();
        }
    }

    @Override
    public void initData2() {
        // The field is cleared afterwards so a later initListeners call can register a fresh
        // receiver.
        if (statusReceiver != null) {
            broadcastManager.unregisterReceiver(statusReceiver);
        }
        statusReceiver = null;
    }

    private void registerConsultReceiver() {
        //消息监听
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("reject");
        filter.addAction("accept");
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();// "reject"、"accept"
                String extra = intent.getStringExtra("attribute_cmd_from_uid");
                // Only broadcasts from this doctor count: with userId 1024 the extra must equal
                // "1024"; an empty or missing extra is ignored.
                if (!TextUtils.isEmpty(extra)) {
                    if (extra.equals(String.valueOf(userId))) {
                        if (action.equals("accept")) {
                            // Cancelling the pending timeout first keeps it from firing after the
                            // doctor has already answered.
                            callHandler.removeCallbacks(timeoutTask);
                            hideLoading();
                            submitConsult(consultActivity.getConsultType());
                        } else if (action.equals("reject")) {
                            // doctorType 1 picks specialist_busy; any other value picks
                            // specialist_busy_unknown.
                            String hint = getString(doctorType == 1 ? R.string.specialist_busy : R.string.specialist_busy_unknown);
                            showHintDialog(hint, false);
                            callHandler.removeCallbacks(timeoutTask);
                            hideLoading();
                        }
                    }
                }
            }
        };
        broadcastManager.registerReceiver(statusReceiver, filter);
    }

    public void setAskingVisible(boolean visible) {
        askingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver before the fragment is torn down, so no broadcast reaches a
        // destroyed fragment.
        initData2();
        super.onDestroy();
    }

}
