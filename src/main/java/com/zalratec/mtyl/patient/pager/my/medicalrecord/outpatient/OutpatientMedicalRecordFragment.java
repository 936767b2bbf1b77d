/*
 * Lists a patient's outpatient medical records and lets the user open one, either in a detail
 * screen or, when picking for a chat, by returning its identifiers to the calling activity.
 * Records load through MedicalRecordLoader after the arguments are read, and a tap stores the row
 * in selectedInfo, which every later step reads. Opening is gated by a security password dialog
 * unless the session flag is already set, and PasswordVerifySubscriber calls back into
 * openMedicalRecord or onPasswordWrong. An obtain request and a handler-driven poll, handled by
 * the two status subscribers, track a record's transfer through pollHandler.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.VerificationSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.RetrievePasswordActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.MedicalRecordAdapter2;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class OutpatientMedicalRecordFragment extends BaseUiFragment {


    private static final String KEY_SELECT_FOR_SEND_TO_CHAT = "select_medical_record_for_send_to_chat";
    private static final String KEY_PATIENT_ID = "patient_id";

    private boolean selectForChat;
    private int patientId;
    private final int defaultStatus = 0;

    private View emptyView;
    private ListView listView;
    /**
     * Row chosen by the last list tap; the password, open, obtain and poll steps all read it, so
     * it must be set before any of them runs.
     */
    MedicalRecordBean.InfoEntity selectedInfo;
    private MedicalRecordAdapter2 adapter;
    private LinearLayout errorLayout;


    //创建一个消息轮询机制
    @SuppressLint("HandlerLeak")
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                queryTransferStatus();
            }
        }
    };

    private void queryTransferStatus() {
        // Queries the transfer status of selectedInfo by hospital, event type and visit; the
        // network call runs on the io scheduler and the reply is handled on the main thread.
        ApiClient.getInstance().getApiService().getMedicalRecordStatus(
                selectedInfo.getHospital_id(),
                selectedInfo.getEvent_type(),
                selectedInfo.getVisit_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MedicalRecordStatusSubscriber(this));
    }


    public OutpatientMedicalRecordFragment() {
    }

    /**
     * The fragment must be built here, since requestRuntimePermissions reads both values from the
     * arguments bundle.
     */
    public static OutpatientMedicalRecordFragment newInstance(boolean selectForSendChat, int patientId) {
        OutpatientMedicalRecordFragment fragment = new OutpatientMedicalRecordFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SELECT_FOR_SEND_TO_CHAT, selectForSendChat);
        args.putInt(KEY_PATIENT_ID, patientId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取控件
     */
    @Override
    protected View createView(Bundle savedInstanceState) {
        // One layout holds the list, the no-data view and the network-error view; the other
        // methods toggle their visibility.
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        emptyView = view.findViewById(R.id.llNoData);
        TextView tvCare = (TextView) view.findViewById(R.id.tvCare);
        tvCare.setText(getString(R.string.no_outpatient_medical_recode));
        listView = (ListView) view.findViewById(R.id.lvContent);
        errorLayout = (LinearLayout) view.findViewById(R.id.llNetError);
        return view;
    }


    @Override
    protected void requestRuntimePermissions() {
        // getArguments is null unless newInstance set it, so the reads below depend on that
        // factory.
        Bundle bundle = getArguments();
        selectForChat = bundle.getBoolean(KEY_SELECT_FOR_SEND_TO_CHAT);
        patientId = bundle.getInt(KEY_PATIENT_ID);
        loadMedicalRecords();
    }

    private void loadMedicalRecords() {
        showLoading();
        // Loads records of type 0 for the logged-in user and this patient; every callback first
        // hides the loading indicator, then shows the list, the error view or the server message.
        MedicalRecordLoader.Companion.loadRecordsByType(UserSession.getInstance().getUid(), patientId, 0, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean info) {
                hideLoading();

                showRecords(info);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoading();
                // The error view is clickable and reloads; see initData.
                AppHelper.showNetworkErrorWithView(context, e, errorLayout);
            }

            @Override
            public void onMessage(@NotNull String message) {
                hideLoading();
                DisplayUtils.showLastToast(context, message);
            }
        });

    }

    private void showRecords(@NotNull MedicalRecordBean info) {
        errorLayout.setVisibility(View.GONE);
        // An empty result shows the no-data view and creates no adapter.
        if (info.getInfo().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new MedicalRecordAdapter2(context, info);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter exists here because rows can only be tapped after showRecords attached
                // one.
                selectedInfo = adapter.getInfoEntity(position);
                // When the session flag is set the record opens at once; otherwise the password
                // dialog is shown. openMedicalRecord sets the flag, so after one successful open
                // later taps skip the dialog.
                if (UserSession.getInstance().isSecPwdRequired()) {
                    openMedicalRecord();
                } else {
                    showPasswordDialog();
                }
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the network-error view retries the load.
                loadMedicalRecords();
            }
        });
    }

    /**
     * Asks the user to confirm an obtain request; on confirm the loading indicator goes up before
     * requestObtain sends it.
     */
    private void showObtainConfirm() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.showMessage(R.string.hint, R.string.obtain_medical_record_for_check, R.string.cancel, R.string.obtain2, false, new EmptyDialogListener() {
            @Override
            public void onConfirm() {
                showLoading(getString(R.string.getting_please_wait));
                //开始进行病历获取申请
                requestObtain();
            }
        });


    }

    /**
     * 开始对病历进行调取申请
     */
    private void requestObtain() {
        // The request carries the event type, hospital and visit of selectedInfo;
        // TransferStatusSubscriber handles the reply and may start the poll.
        ObtainMedicalRecordInfoBean info = new ObtainMedicalRecordInfoBean
                (selectedInfo.getEvent_type(), selectedInfo.getHospital_id(), selectedInfo.getVisit_id());
        ApiClient.getInstance().getApiService().obtainMedicalRecord(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransferStatusSubscriber(this));

    }

    final void onPasswordWrong() {
        hideLoading();
        // Clearing the field lets the user retype in the dialog, which stays open.
        passwordInput.setText("");
        DisplayUtils.showShortToastQuietly(getActivity(), R.string.password_fail);
    }

    final void openMedicalRecord() {
        // Dismissing covers the password path; the dialog is null when the session flag let the
        // tap skip it.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }

        UserSession.getInstance().setSecPwdRequired(true);

        // In chat-pick mode the record's ids, number and visit time go back to the calling
        // activity as an OK result and the screen closes; otherwise the detail screen opens with
        // the whole entry.
        if (selectForChat) {
            Intent data = new Intent();
            data.putExtra("medical_record_type", 1);
            data.putExtra("hospital_id", selectedInfo.getHospital_id());
            data.putExtra("visit_id", selectedInfo.getVisit_id());
            data.putExtra("medical_no", selectedInfo.getMedical_no());
            data.putExtra("visit_time", selectedInfo.getVisit_time());
            getActivity().setResult(Activity.RESULT_OK, data);
            finishActivity();
        } else {
            Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
            intent.putExtra("medical_record_type", 1);
            intent.putExtra("hospital_id", selectedInfo.getHospital_id());
            intent.putExtra("visit_id", selectedInfo.getVisit_id());
            intent.putExtra("event_type", 0);
            intent.putExtra("info_entity", selectedInfo);
            context.startActivity(intent);
        }
    }

    private Dialog passwordDialog = null;
    private EditText passwordInput;

    /**
     * 展示密码输入对话框
     */
    private void showPasswordDialog() {
        // The dialog and its views are built once and kept; later calls only show it again, so
        // passwordInput keeps its last text.
        if (passwordDialog == null) {
            View layout = View.inflate(context, R.layout.layout_input_independent_password, null);
            passwordInput = (EditText) layout.findViewById(R.id.etPassword_IndependentPassword);
            passwordInput.setHint(R.string.please_input_independent_password);
            TextView tvConfirm = (TextView) layout.findViewById(R.id.tvConfirm);
            RelativeLayout rlSetPassword = (RelativeLayout) layout.findViewById(R.id.arlSetPassword);
            TextView tvForgotPassword = (TextView) layout.findViewById(R.id.tvForgotPassword);
            tvForgotPassword.setVisibility(View.VISIBLE);
            tvForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = UserSession.getInstance().getPhone();
                    // Password recovery needs a bound phone number; with none, only a toast is
                    // shown.
                    if (phone.isEmpty()) {
                        DisplayUtils.showShortToastQuietly(context, R.string.not_bind_phone_number);
                        return;
                    }
                    //跳转忘记密码界面
                    RetrievePasswordActivity.startAcrivityForRetrieve(context);

                }
            });
            rlSetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordDialog.dismiss();
                    UpdatePasswordActivity.startActivityUpdatePassword(context);
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPassword();
                }
            });

            passwordDialog = new Dialog(getActivity(), R.style.floag_dialog);
            passwordDialog.setContentView(layout);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Window window = passwordDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity plus the full display width makes the dialog a sheet along the
            // screen's bottom edge.
            lp.width = display.getWidth();
            passwordDialog.getWindow().setAttributes(lp);

            // Once the dialog is shown, the keyboard is requested for the password field so the
            // user can type at once.
            passwordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(passwordInput, 0);
                }
            });

            passwordDialog.show();
        } else {
            passwordDialog.show();
        }
    }

    private void verifyPassword() {
        // The input is trimmed, so a password of only spaces counts as empty and no request is
        // sent.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            DisplayUtils.showCenteredShortToast(context, context.getResources().getString(R.string.password_no));
            return;
        }
        showLoading();
        // The check uses the session's login account with the typed password;
        // PasswordVerifySubscriber then opens the record or calls onPasswordWrong.
        VerificationSecurityPasswordInfoBean bean = new
                VerificationSecurityPasswordInfoBean(UserSession.getInstance().getLoginAccount(), password);
        ApiClient.getInstance().getApiService().verifySecurityPassword(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordVerifySubscriber(this));
    }


}
