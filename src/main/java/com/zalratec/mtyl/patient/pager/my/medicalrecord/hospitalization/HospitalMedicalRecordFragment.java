/*
 * Shows one patient's hospital medical records in a list and puts an independent security password
 * in front of opening a record. Records load through MedicalRecordLoader once the fragment reads
 * its arguments, and a failed load shows a retry layout that reloads on tap. Tapping a row stores
 * it in selectedInfo, which every later step reads: if the session flag allows it the record opens
 * at once, otherwise a bottom password dialog checks the password with the server first. Opening
 * either returns the record's identifiers to the calling activity in chat-selection mode or
 * launches the detail screen. A separate obtain request and a 2-second Handler poll follow the
 * hospital's transfer of the record by status code.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization;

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
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.VerificationSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.RetrievePasswordActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.MedicalRecordAdapter;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * Meant to be created through newInstance, so the mode flag and patient id arrive in the arguments
 * bundle that requestRuntimePermissions reads.
 */
public class HospitalMedicalRecordFragment extends BaseUiFragment {
    /**
     * Both keys are written in newInstance and read back in requestRuntimePermissions, so the two
     * places must use the same constants.
     */
    private static final String KEY_SELECT_FOR_CHAT = "select_medical_record_for_send_to_chat";
    private static final String KEY_PATIENT_ID = "patient_id";

    /**
     * True when the host picks a record to send into a chat; openRecordDetail then returns a
     * result instead of opening the detail screen.
     */
    private boolean selectForChat;
    private int patientId;

    private View emptyView;
    private ListView listView;
    private MedicalRecordAdapter adapter;
    private LinearLayout retryLayout;
    /**
     * Row last tapped; null until the first click, and read by the password, obtain and polling
     * steps, so those can only run after a row has been tapped.
     */
    MedicalRecordBean.InfoEntity selectedInfo;

    /**
     * Every poll message uses this code, so hasMessages and removeMessages with it cover all
     * pending polls.
     */
    private final int initialFlag = 0;

    // Re-queries the transfer status while the hospital is still sending the record
    @SuppressLint("HandlerLeak")
    Handler pollHandler = new Handler() {
        // Messages with any other what value are ignored; each poll message runs one status query,
        // and that query's response decides whether another is queued.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == initialFlag) {
                queryTransferStatus();
            }
        }
    };

    /**
     * Asks the server for the transfer status of selectedInfo by hospital id, event type and visit
     * id; the response is delivered on the main thread, which the UI calls in onNext rely on.
     */
    private void queryTransferStatus() {
        ApiClient.getInstance().getApiService().getMedicalRecordStatus(
                selectedInfo.getHospital_id(),
                selectedInfo.getEvent_type(),
                selectedInfo.getVisit_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        MedicalRecordStatusBean response = (MedicalRecordStatusBean) o;
                        // Returns early if the activity is gone or closing; no loading view or
                        // dialog is shown and no further poll is queued, which ends the poll
                        // chain.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (200 == response.getResult()) {
                            int status = response.getInfo().getTrans_status();
                            // Statuses 0 and 1 both keep the loading view up and queue another
                            // query in 2000 ms; only 1 also records the in-progress state on
                            // selectedInfo. Example: responses 0, then 1, then 2 mean two
                            // re-queries about four seconds apart in total before the success
                            // hint.
                            if (status == 0) {
                                showLoading(getString(R.string.getting_please_wait));
                                pollHandler.sendEmptyMessageDelayed(initialFlag, 2000);
                            } else if (1 == status) {
                                showLoading(getString(R.string.getting_please_wait));
                                selectedInfo.setTransfer_status(1);
                                pollHandler.sendEmptyMessageDelayed(initialFlag, 2000);
                            } else if (2 == status) {
                                hideLoading();
                                selectedInfo.setTransfer_status(2);
                                showHintDialog(getString(R.string.obtain_success), false);
                                if (pollHandler.hasMessages(initialFlag)) {
                                    pollHandler.removeMessages(initialFlag);
                                }
                            } else if (3 == status) {
                                hideLoading();
                                DisplayUtils.showShortToastQuietly(context, R.string.obtain_medical_record_fail);
                                if (pollHandler.hasMessages(initialFlag)) {
                                    pollHandler.removeMessages(initialFlag);
                                }
                            }
                        } else {
                            // A non-200 result shows the server's error text; nothing is queued,
                            // so polling ends here too.
                            hideLoading();
                            DisplayUtils.showLastToast(context, response.getError());
                        }
                    }
                });
    }

    /**
     * Dismisses the password dialog if it was ever built, then sets the session flag that the row
     * click listener checks, so later taps in this session open records without asking for the
     * password.
     */
    final void openRecordDetail() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        UserSession.getInstance().setSecPwdRequired(true);

        // In chat-selection mode the record identifiers go back to the caller as RESULT_OK extras
        // and the host is finished; this path calls getActivity() without a null check.
        if (selectForChat) {
            Intent intent = new Intent();
            intent.putExtra("medical_record_type", 2);
            intent.putExtra("hospital_id", selectedInfo.getHospital_id());
            intent.putExtra("visit_id", selectedInfo.getVisit_id());
            intent.putExtra("medical_no", selectedInfo.getMedical_no());
            intent.putExtra("visit_time", selectedInfo.getVisit_time());
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        } else {
            // Otherwise opens the detail screen with record type 2 and event type 1, passing the
            // whole selectedInfo, including any transfer_status the polling code has set on it.
            final Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
            intent.putExtra("medical_record_type", 2);
            intent.putExtra("hospital_id", selectedInfo.getHospital_id());
            intent.putExtra("visit_id", selectedInfo.getVisit_id());
            intent.putExtra("event_type", 1);
            intent.putExtra("info_entity", selectedInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Stores both values in the arguments bundle so they survive fragment recreation.
     */
    public static HospitalMedicalRecordFragment newInstance(boolean selectForChat, int patientId) {
        HospitalMedicalRecordFragment fragment = new HospitalMedicalRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SELECT_FOR_CHAT, selectForChat);
        bundle.putInt(KEY_PATIENT_ID, patientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The shared layout holds the list, an empty-state view and a retry layout; only the empty
        // hint text is set to the hospital-record message here.
        View rootView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        emptyView = rootView.findViewById(R.id.flEmpty_NetworkErrorAndListView);
        TextView tvNoHint = rootView.findViewById(R.id.tvHint_Empty);
        tvNoHint.setText(getString(R.string.no_hospital_medical_recode));
        listView = rootView.findViewById(R.id.lvContent);
        retryLayout = rootView.findViewById(R.id.ll_retry_button);
        return rootView;
    }

    /**
     * Reads the arguments and starts the first load here; getArguments() is used without a null
     * check, which holds when the fragment comes from newInstance.
     */
    @Override
    protected void requestRuntimePermissions() {
        Bundle bundle = getArguments();
        selectForChat = bundle.getBoolean(KEY_SELECT_FOR_CHAT);
        patientId = bundle.getInt(KEY_PATIENT_ID);
        loadMedicalRecords();
    }

    /**
     * Requests records of type 1 for the session user id and patientId. Every callback hides the
     * loading view first; errors show the network error with the retry layout, and server messages
     * show as a toast, leaving the list unchanged.
     */
    private void loadMedicalRecords() {
        showLoading();
        MedicalRecordLoader.Companion.loadRecordsByType(UserSession.getInstance().getUid(), patientId, 1, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean result) {
                hideLoading();
                showRecords(result);
            }

            @Override
            public void onError(@NotNull Throwable error) {
                hideLoading();
                AppHelper.showNetworkErrorWithView(context, error, retryLayout);
            }

            @Override
            public void onMessage(@NotNull String message) {
                hideLoading();
                DisplayUtils.showLastToast(context, message);
            }
        });
    }

    private void showRecords(@NotNull MedicalRecordBean bean) {
        // Any success hides the retry layout. An empty info list only shows the empty view; the
        // adapter is not replaced, so rows from an earlier load stay bound to the list.
        retryLayout.setVisibility(View.GONE);
        if (bean.getInfo().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new MedicalRecordAdapter(context, bean);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // selectedInfo is set before either path runs, because both openRecordDetail and the
        // password flow read it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedInfo = adapter.getInfoAt(position);
                if (UserSession.getInstance().isSecPwdRequired()) {
                    openRecordDetail();
                } else {
                    showPasswordDialog();
                }
            }
        });

        // Retry repeats the same load; showRecords hides the retry layout again once it succeeds.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMedicalRecords();
            }
        });
    }

    /**
     * Asks the user to confirm fetching the record from the hospital; only confirm shows the
     * loading text and sends the obtain request, and cancel does nothing.
     */
    private void showObtainConfirmDialog() {
        new CommonDialog(context).showMessage(R.string.hint, R.string.obtain_medical_record_for_check,
                R.string.cancel, R.string.obtain2,
                false, new EmptyDialogListener() {
                    @Override
                    public void onConfirm() {
                        showLoading(getString(R.string.getting_please_wait));
                        obtainMedicalRecord();
                    }
                });
    }

    /**
     * Sends the obtain request for selectedInfo and handles the returned transfer status by the
     * same rules as queryTransferStatus, so status 0 or 1 starts the 2-second poll through
     * pollHandler.
     */
    private void obtainMedicalRecord() {
        ObtainMedicalRecordInfoBean info = new ObtainMedicalRecordInfoBean(selectedInfo.getEvent_type(), selectedInfo.getHospital_id(), selectedInfo.getVisit_id());
        ApiClient.getInstance().getApiService().obtainMedicalRecord(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        ObtainMedicalRecordResponseBean response = (ObtainMedicalRecordResponseBean) o;
                        if (200 == response.getResult()) {
                            int status = response.getInfo().getTrans_status();
                            if (status == 0) {
                                showLoading(getString(R.string.getting_please_wait));
                                pollHandler.sendEmptyMessageDelayed(initialFlag, 2000);
                            } else if (1 == status) {
                                showLoading(getString(R.string.getting_please_wait));
                                selectedInfo.setTransfer_status(1);
                                pollHandler.sendEmptyMessageDelayed(initialFlag, 2000);
                            } else if (2 == status) {
                                hideLoading();
                                selectedInfo.setTransfer_status(2);
                                showHintDialog(getString(R.string.obtain_success), false);
                                if (pollHandler.hasMessages(initialFlag)) {
                                    pollHandler.removeMessages(initialFlag);
                                }
                            } else if (3 == status) {
                                hideLoading();
                                DisplayUtils.showShortToastQuietly(context, R.string.obtain_medical_record_fail);
                                if (pollHandler.hasMessages(initialFlag)) {
                                    pollHandler.removeMessages(initialFlag);
                                }
                            }
                        } else {
                            hideLoading();
                            DisplayUtils.showLastToast(context, response.getError());
                        }
                    }
                });
    }

    /**
     * Built once on first use and then reused; it stays null until showPasswordDialog runs, which
     * is why openRecordDetail checks it before dismissing.
     */
    private Dialog passwordDialog = null;
    private EditText passwordInput;

    private void showPasswordDialog() {
        // Only the first call inflates and wires the dialog; later calls show the same instance,
        // so text left in passwordInput stays unless onPasswordFailed cleared it.
        if (passwordDialog == null) {
            View dialog_password = View.inflate(context, R.layout.layout_input_independent_password, null);
            passwordInput = dialog_password.findViewById(R.id.etPassword_IndependentPassword);
            passwordInput.setHint(R.string.please_input_independent_password);
            TextView tvConfirm = dialog_password.findViewById(R.id.tvConfirm);
            RelativeLayout arlSetPassword = dialog_password.findViewById(R.id.arlSetPassword);
            TextView tvForgotPassword = dialog_password.findViewById(R.id.tvForgotPassword);
            tvForgotPassword.setVisibility(View.VISIBLE);
            tvForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Password recovery needs a bound phone number; with an empty phone only a
                    // toast is shown.
                    if (UserSession.getInstance().getPhone().isEmpty()) {
                        DisplayUtils.showShortToastQuietly(context, R.string.not_bind_phone_number);
                        return;
                    }
                    RetrievePasswordActivity.startAcrivityForRetrieve(context);
                }
            });
            arlSetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before opening the screen for setting a password, so it is
                    // not still showing behind that screen.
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

            // Anchors the dialog at the bottom and stretches it to the full width of the default
            // display.
            passwordDialog = new Dialog(getActivity(), R.style.floag_dialog);
            passwordDialog.setContentView(dialog_password);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Window window = passwordDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            params.width = display.getWidth();
            passwordDialog.getWindow().setAttributes(params);
            // Opens the soft keyboard for the password field each time the dialog is shown.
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
        // Input is trimmed, so a password of only spaces counts as empty and no request is sent.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            DisplayUtils.showCenteredShortToast(context, context.getResources().getString(R.string.password_no));
            return;
        }
        showLoading();
        // Sends the session's login account with the entered password; a 200 result opens the
        // record, and any other result goes to onPasswordFailed.
        VerificationSecurityPasswordInfoBean passwordBean =
                new VerificationSecurityPasswordInfoBean(UserSession.getInstance().getLoginAccount(), password);
        ApiClient.getInstance().getApiService().verifySecurityPassword(passwordBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        ResponseBaseBean response = (ResponseBaseBean) o;
                        hideLoading();
                        if (200 == response.getResult()) {
                            openRecordDetail();
                        } else {
                            onPasswordFailed();
                        }
                    }
                });
    }

    /**
     * Leaves the dialog open and clears the field so the user can try again.
     */
    final void onPasswordFailed() {
        hideLoading();
        passwordInput.setText("");
        DisplayUtils.showShortToastQuietly(getActivity(), R.string.password_fail);
    }
}
