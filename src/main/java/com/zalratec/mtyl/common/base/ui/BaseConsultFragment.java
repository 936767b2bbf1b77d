/*
 * Runs a consult request from a fragment. checkConsultStatus asks the server whether the doctor
 * can take the chosen askType. It may send an IM pass-through message, then waits behind a loading
 * dialog while a timeout task waits on callThread. Once called, submitConsult builds the consult
 * record. If the fee is zero it commits the record at once; otherwise it first goes through
 * PaymentActivity, whose result returns in onActivityResult. Both paths lead to
 * requestMedicalRecordAuth and then submitMedicalRecords, which updates the consult status, sends
 * IM tips and calls startConsult to open the chat or call screen. The fields consultRecord,
 * consultOrderId, recordAuthorized and surplusTime carry state between these steps, so they depend
 * on this order.
 */
package com.zalratec.mtyl.common.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.bean.CheckConsultStatusBean;
import com.zalratec.mtyl.common.bean.CheckConsultStatusInfoEntity;
import com.zalratec.mtyl.common.bean.ConsultStatusBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity;
import com.zalratec.mtyl.common.im.call.voice.VoiceCallFragmentActivity;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.zalratec.mtyl.common.uitls.AppConstants;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordHBean;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordAuthorizeActivity;
import com.zalratec.mtyl.patient.pager.my.vip.VipActivity;
import com.zalratec.mtyl.patient.pager.my.vip.VipSelectActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseConsultFragment extends BaseUiFragment {

    /**
     * Request codes matched in onActivityResult. The two must differ for payment and authorization
     * results to be told apart.
     */
    protected int paymentRequestCode = 0;
    protected int authRequestCode = 1;
    /**
     * Remaining consult time in milliseconds: 15 * 60 * 1000 = 900000. The chat and call screens
     * receive it in seconds (900). A successful submit resets it to this value.
     */
    protected long surplusTime = 15 * 60 * 1000;
    /**
     * Selects the request string in checkConsultStatus and the screen startConsult opens.
     */
    public AskType askType = AskType.IMAGE_TEXT;

    public enum AskType {
        IMAGE_TEXT,
        VOICE,
        VIDEO
    }

    /**
     * Field initializers run before the constructor body, so callThread already exists here. It is
     * started first so that getLooper, which waits until the thread's Looper is ready, can bind
     * callHandler to it.
     */
    public BaseConsultFragment() {

        callThread.start();
        // handleMessage is empty because the handler only runs timeoutTask through postDelayed.
        callHandler = new Handler(callThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    /**
     * One thread per fragment instance; onDestroy quits it.
     */
    HandlerThread callThread = new HandlerThread("callHandler");//使用独立线程处理呼叫超时

    @SuppressLint("HandlerLeak")
    protected Handler callHandler;

    /**
     * Set by the consult-type dialog. startConsult does not read it; it goes by askType.
     */
    protected boolean isVideoAsk = true;

    /**
     * 会诊类型：1.专家
     */
    protected int doctorType;

    /**
     * Empty hook that subclasses may override.
     */
    protected void onConsultReady() {

    }

    /**
     * For IMAGE_TEXT, recordAuthorized selects the full chat with disease and patient extras once,
     * then resets. A later call opens the plain text chat, which uses surplusTime.
     */
    protected void startConsult() {
        switch (askType) {
            case IMAGE_TEXT:
                if (recordAuthorized) {
                    recordAuthorized = false;
                    startImChat();
                } else {
                    startTextChat();
                }
                break;
            case VIDEO:
                startVideoCall();
                break;
            case VOICE:
                startVoiceCall();
                break;
        }
    }

    /**
     * Each option dismisses the dialog and starts the call directly, without the status check or
     * payment flow. askType is left unchanged.
     */
    protected void showConsultTypeDialog() {
        Logger.e("选择会诊方式");
        final View view = View.inflate(context, R.layout.layout_select_consultation_type, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .show();
        TextView tvVideo = (TextView) view.findViewById(R.id.tvVideo);
        TextView tvVoice = (TextView) view.findViewById(R.id.tvVoice);
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoAsk = true;
                alertDialog.dismiss();
                startVideoCall();
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoAsk = false;
                alertDialog.dismiss();
                startVoiceCall();
            }
        });
    }

    /**
     * A non-zero member level opens VipActivity; level 0 opens VipSelectActivity.
     */
    protected void showNeedVipDialog() {
        final View view = View.inflate(context, R.layout.layout_need_vip, null);

        TextView tvLaterAsk = (TextView) view.findViewById(R.id.tvLaterAsk);
        TextView tvImmediatelyObtain = (TextView) view.findViewById(R.id.tvImmediatelyObtain);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .show();
        tvLaterAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvImmediatelyObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (UserSession.getInstance().getMemberLevel() != 0) {
                    startActivity(new Intent(context, VipActivity.class));
                } else {
                    startActivity(new Intent(context, VipSelectActivity.class));
                }
            }
        });
    }

    private void startImChat() {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("diseaseName", diseaseName);
        intent.putExtra("diseaseDetail", diseaseDetail);
        intent.putExtra("name", patientName);
        // userId is an int, so it is sent as a String by concatenating it with "".
        intent.putExtra("userId", "" + userId);
        intent.putExtra("isConsultEnd", false);
        // Always 900 seconds, regardless of surplusTime.
        intent.putExtra("surplusTime", 15 * 60);
        startActivity(intent);
    }

    protected void startTextChat() {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("userId", "" + userId);
        intent.putExtra("isConsultEnd", false);
        // Sent as an int here, while the call screens below receive a long (surplusTime / 1000).
        // Each receiver must read the matching type. For example, 900000 ms becomes 900.
        intent.putExtra("surplusTime", (int) (surplusTime / 1000));
        startActivity(intent);
    }

    protected void startVideoCall() {
        Intent intent = new Intent(context, VideoCallFragmentActivity.class);
        intent.putExtra("userId", "" + userId);
        intent.putExtra("surplusTime", surplusTime / 1000);
        intent.putExtra("isComingCall", false);
        startActivity(intent);
    }

    protected void startVoiceCall() {
        Intent intent = new Intent(context, VoiceCallFragmentActivity.class);
        intent.putExtra("userId", "" + userId);
        intent.putExtra("surplusTime", surplusTime / 1000);
        intent.putExtra("isComingCall", false);
        startActivity(intent);
    }

    /**
     * 0.检查专家接诊状态，开始会诊
     */
    protected void checkConsultStatus() {
        // The type string sent to the server is text_request for IMAGE_TEXT, video_request for
        // VIDEO and voice_request for VOICE. The same string goes into the pass-through message
        // when the status is 1.
        String type = "";
        switch (askType) {
            case IMAGE_TEXT:
                type = "text_request";
                break;
            case VIDEO:
                type = "video_request";
                break;
            case VOICE:
                type = "voice_request";
                break;
        }
        showLoading();
        // Copied into a final local so the anonymous observer can capture it.
        final String finalType = type;
        ApiClient.getInstance().getApiService()
                .checkConsultStatus(new CheckConsultStatusInfoEntity(finalType, String.valueOf(userId), UserSession.getInstance().getName2(), UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object dataModel) {
                        // Casts the response to CheckConsultStatusBean; a response of another type
                        // throws ClassCastException here.
                        handleStatus((CheckConsultStatusBean) dataModel);
                    }

                    public void handleStatus(CheckConsultStatusBean bean) {
                        // Lets DialogObserver's own onNext run before the result is read.
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            int status = bean.getCall_status();
                            // Status 1 notifies the doctor over IM and waits; status 3 only waits;
                            // status 2 shows the offline toast. Any other status does nothing, so
                            // no timeout is armed.
                            if (status == 1) {//可会诊
                                ImManager.getInstance().sendPassThroughMessage(String.valueOf(userId), finalType, UserSession.getInstance().getName2());
                                showWaitingDialog();
                            } else if (status == 2) {//忙线中
                                // doctorType 1 picks the specialist wording. format fills that
                                // string's placeholder with the offline-state text.
                                String offLineString = doctorType == 1 ? getString(R.string.specialist_offline) : getString(R.string.specialist_offline_unknown);
                                DisplayUtils.showLastToast(context, String.format(offLineString, getString(R.string.online_state_offline)));
                                return;
                            } else if (status == 3) {//呼叫其他
                                showWaitingDialog();
                            }
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    /**
     * Shows the waiting text through showLoading, then arms timeoutTask on callThread. The cancel
     * listener depends on showLoading having just set loadingDialog. Cancelling the dialog removes
     * the pending timeout, so it cannot fire after the user backs out.
     */
    private void showWaitingDialog() {
        showLoading(getString(doctorType == 1 ? R.string.inform_specialist : R.string.inform_specialist_unknown));
        //启动呼叫专家超时任务
        callHandler.postDelayed(timeoutTask, AppConstants.TIMEOUT_35_SEC);
        //若取消，及时清除超时任务
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callHandler.removeCallbacks(timeoutTask);
            }
        });
    }


    //超时任务，如果到达对应时间点，专家还没有接受会话请求，则提示专家忙。
    protected Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on callThread, not the main thread, so onConsultTimeout hands the UI work to
            // the activity.
            onConsultTimeout();
        }
    };

    /**
     * 呼叫超时，切到主线程提示
     */
    private void onConsultTimeout() {
        // A detached fragment has no activity, so the timeout is dropped silently.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpecialistBusy();
            }
        });
    }

    /**
     * Shows the busy hint with false, then hides the waiting dialog.
     */
    private void showSpecialistBusy() {
        showHintDialog(getString(R.string.specialist_busy), false);
        hideLoading();
    }


    public DoctorListBean.InfoEntity doctorInfo;
    /**
     * Assigned in submitConsult by casting context. That cast throws ClassCastException if the
     * host is not a SpecialistConsultActivity.
     */
    private SpecialistConsultActivity specialistActivity;
    /**
     * Built in submitConsult. It is then sent by commitConsultOrder or passed to PaymentActivity,
     * and requestMedicalRecordAuth reads its patient id.
     */
    private AddConsultRecordBean consultRecord;
    protected String diseaseName;
    protected String diseaseDetail;
    protected String patientName;
    public String patientPhone;
    public ConsultFeeBean feeBean;
    /**
     * The doctor's user id. It is the IM target and the id sent in the status check and the intent
     * extras.
     */
    public int userId;

    /**
     * 1.专家接受申请后，提交订单
     */
    protected void submitConsult(int preferWay) {
        specialistActivity = (SpecialistConsultActivity) context;

        // Caches the doctor's uid, name and head image in ChatDataStore before the order is built.
        ChatDataStore.upsertUser(new DoctorEntity(null, doctorInfo.getUid(), doctorInfo.getName(), doctorInfo.getHeadimage()));

        // The constructor is positional, so each value must stay in its slot. The empty strings
        // fill slots this flow leaves blank.
        consultRecord = new AddConsultRecordBean(
                specialistActivity.getDiseaseName(),//疾病名称
                preferWay,
                feeBean.getFee(),
                "",
                specialistActivity.getPatientInfo().getCardno(),//身份证号
                specialistActivity.getPatientInfo().getName(),//患者姓名
                "",
                "",
                doctorInfo.getName(),//专家姓名
                doctorInfo.getUid(),//专家id
                doctorInfo.getDoctor_id(),
                UserSession.getInstance().getLoginAccount(),//用户账号
                "",
                UserSession.getInstance().getDisplayName(),
                UserSession.getInstance().getUid(),//用户id
                specialistActivity.getConsultFeeBean().getProduct_code(),
                specialistActivity.getConsultFeeBean().getPrice(),
                specialistActivity.getConsultFeeBean().getPreferential_way(),
                specialistActivity.getPatientInfo().getId()//病人id
        );

        // BigDecimal.compareTo ignores scale, so "0" and "0.00" both count as free and commit at
        // once. A non-numeric fee string throws NumberFormatException.
        if (new BigDecimal(feeBean.getFee()).compareTo(BigDecimal.ZERO) == 0) {
            commitConsultOrder();
        } else {
            //先支付，再进行下一步
            int promptResId = preferWay == 1 ? R.string.accept_consult_please_pay : R.string.accept_consult_please_pay_unknown;
            DisplayUtils.showLongToastQuietly(context, promptResId);
            startPayment();
        }
    }

    //提交会诊订单，获取会诊记录
    private void commitConsultOrder() {
        // Reached only on the free path. On the paid path the order id comes from
        // PaymentActivity's result instead.
        ApiClient.getInstance().getApiService().addConsultRecord(consultRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object dataModel) {
                        handleCommitResult((ConsultOrderCommitSuccessBean) dataModel);
                    }

                    public void handleCommitResult(ConsultOrderCommitSuccessBean bean) {
                        super.onNext(bean);
                        if (200 == bean.getResult()) {
                            // Kept for submitMedicalRecords, which sends it in ConsultStatusBean.
                            consultOrderId = bean.getInfo().getId();//保存会诊订单id
                            requestMedicalRecordAuth();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    //检查病历授权情况
    boolean recordAuthorized;

    /**
     * The record travels as a Serializable inside a nested Bundle under "data", with "new_ask" set
     * to true. The result comes back to onActivityResult under paymentRequestCode.
     */
    protected void startPayment() {
        Logger.e("startPayment()");
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("new_ask", true);

        Bundle bundle = new Bundle();
        bundle.putSerializable("addConsultRecordBean", consultRecord);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, paymentRequestCode);

    }

    /**
     * Static, so one value is shared by every instance. It stays false until a load succeeds with
     * a non-empty list.
     */
    protected static boolean hasMedicalRecord;

    //检查医院医生的病历资料
    protected void checkHasMedicalRecord(int type) {
        // Asynchronous: hasMedicalRecord changes only in onSuccess. Messages and errors leave the
        // previous value.
        MedicalRecordLoader.Companion.loadRecordsByType(
                UserSession.getInstance().getUid(),
                type,
                2,
                new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
                    @Override
                    public void onSuccess(@NotNull MedicalRecordBean data) {
                        hasMedicalRecord = !data.getInfo().isEmpty();
                    }

                    @Override
                    public void onMessage(@NotNull String msg) {

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }


                });

    }

    /**
     * Order id from commitConsultOrder or from the payment result. 0 means none was returned.
     */
    int consultOrderId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the flow stops there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == paymentRequestCode) {
                // Needs both the PayResult flag and a non-zero order id. For example, PayResult
                // true with ConsultOrderId missing reads 0 and stops the flow.
                boolean payResult = data.getBooleanExtra("PayResult", false);
                consultOrderId = data.getIntExtra("ConsultOrderId", 0);
                if (payResult && consultOrderId != 0) {
                    requestMedicalRecordAuth();
                }
            } else if (requestCode == authRequestCode) {
                Bundle bundle1 = data.getBundleExtra("auth_m");
                // A missing bundle or a failed read falls back to submitting with null, so the
                // consult still goes on without shared records.
                try {
                    ArrayList<MedicalRecordHBean> approvalMedicalBeans = (ArrayList<MedicalRecordHBean>) bundle1.getSerializable("data");
                    submitMedicalRecords(approvalMedicalBeans);
                } catch (Exception e) {
                    submitMedicalRecords((ArrayList<MedicalRecordHBean>) null);
                    e.printStackTrace();
                }
            }
        }
    }

    //提交病历授权请求
    private void requestMedicalRecordAuth() {
        // If records exist, the user picks which to share in MedicalRecordAuthorizeActivity and
        // the choice returns under authRequestCode. Otherwise the consult goes straight on with
        // null.
        if (hasMedicalRecord) {
            MedicalRecordAuthorizeActivity.startActivityForResult(BaseConsultFragment.this, consultRecord.getPatient_id(), authRequestCode);
        } else {
            submitMedicalRecords((ArrayList<MedicalRecordHBean>) null);
        }
    }

    private void submitMedicalRecords(final ArrayList<MedicalRecordHBean> approvalMedicalBeans) {
        showLoading();
        // Uses consultOrderId, which must already be set by the commit or payment step.
        ConsultStatusBean consultStatusBean = new ConsultStatusBean(
                consultOrderId,
                UserSession.getInstance().getUid()
        );

        ApiClient.getInstance().getApiService().updateConsultStatus(consultStatusBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object dataModel) {
                        handleSubmitResult((ResponseBaseBean) dataModel);
                    }

                    public void handleSubmitResult(ResponseBaseBean bean) {
                        super.onNext(bean);
                        if (200 == bean.getResult()) {//成功
                            // Set before startConsult so an image-text consult opens the full chat
                            // once.
                            recordAuthorized = true;
                            surplusTime = 15 * 60 * 1000;//恢复默认时间
                            //清空会话
                            ImManager.getInstance().sendBeginConsultTip(String.valueOf(userId));
                            if (approvalMedicalBeans != null) {
                                for (MedicalRecordHBean medicalRecordHBean : approvalMedicalBeans) {
                                    List<String> visitIds = new ArrayList<>();
                                    for (MedicalRecordBean.InfoEntity medicalRecordBean : medicalRecordHBean.getList()) {
                                        // Each visit becomes "visitId$hospitalId", and the entries
                                        // are joined with commas. For example, visits v1 and v2 at
                                        // hospital h1 give "v1$h1,v2$h1".
                                        String approvalMedical = medicalRecordBean.getVisit_id() + "$" + medicalRecordBean.getHospital_id();
                                        visitIds.add(approvalMedical);
                                    }
                                    String visits = TextUtils.join(",", visitIds);
                                    // A hospital group is sent only with a non-empty hospital id
                                    // and at least one visit.
                                    if (!TextUtils.isEmpty(medicalRecordHBean.getHospital_id()) && visitIds.size() != 0) {
                                        ImManager.getInstance().sendMedicalRecordHospital(medicalRecordHBean.getHospital_id(), medicalRecordHBean.getHospitalName(), visits, 3, String.valueOf(userId));
                                    }
                                }
                            }
                            // Reached only on success. On failure the error is toasted and the
                            // consult does not start.
                            startConsult();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    @Override
    protected abstract View createView(Bundle savedInstanceState);

    @Override
    protected abstract void requestRuntimePermissions();

    @Override
    protected abstract void initData();

    public abstract void initListeners();

    public abstract void initData2();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes a pending timeout before quitting callThread, so it cannot reach the UI after
        // the fragment is destroyed.
        callHandler.removeCallbacks(timeoutTask);
        callThread.quit();
        super.onDestroy();
    }

}
