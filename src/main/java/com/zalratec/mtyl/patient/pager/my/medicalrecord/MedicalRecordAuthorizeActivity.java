/*
 * Lets the user pick which of a patient's medical records to authorize, and returns the picked
 * ones to the caller as an activity result. Records are loaded, grouped by hospital name into
 * MedicalRecordHBean entries that all start selected, and shown through
 * SelectMedicalRecordAdapter. A header button toggles every group and entry at once. The confirm
 * handler ok either submits directly or first asks for an independent password through a bottom
 * dialog checked by a network call, and success leads to submission. Submitting filters the
 * adapter's list down to selected groups and entries, sets RESULT_OK and closes the screen, while
 * the hardware back key is blocked.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseConsultFragment;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.VerificationSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.RetrievePasswordActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.adapter.SelectMedicalRecordAdapter;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordHBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 病历授权
 */
public class MedicalRecordAuthorizeActivity extends BaseActivity {
    private static final String PATIENT_ID = "PATIENT_ID";

    /**
     * 利用集合记录病历的信息
     */
    private ArrayList<MedicalRecordHBean> records;
    /**
     * 病历列表的适配器
     */
    private SelectMedicalRecordAdapter adapter;

    private ListView recordListView;

    private TextView selectAllText;

    private View emptyView;
    private View retryView;

    private int patientId;

    /**
     * Starts true to match the entries, which loadRecords marks selected, and the initial
     * cancel-all label.
     */
    private boolean allSelected = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medical_record_authorize);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.select_use_medical_record);
        recordListView = (ListView) findViewById(R.id.lvContent);
        emptyView = findViewById(R.id.llEmpty);
        retryView = findViewById(R.id.bvRetry);
        selectAllText = (TextView) findViewById(R.id.tvOperation);

        // This label agrees with allSelected starting true, and the toggle rewrites it on each
        // click.
        selectAllText.setText("取消全选");
        findViewById(2131296516).setVisibility(View.VISIBLE);
        // With the back arrow hidden and the back key blocked in onKeyDown, the user leaves by
        // submitting.
        findViewById(R.id.ivBack).setVisibility(View.GONE);
    }

    @Override
    protected void requestRuntimePermissions() {
        // A missing extra falls back to 0, which is passed to the loader unchanged.
        patientId = getIntent().getIntExtra(PATIENT_ID, 0);
        loadRecords();
    }

    private void loadRecords() {
        showLoading();
        // Results arrive through three callbacks: data, a thrown error that brings up the retry
        // view, or a server message shown as a toast.
        MedicalRecordLoader.Companion.loadRecordsByType(UserSession.getInstance().getUid(), patientId, 2, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean bean) {
                dismissLoading();
                retryView.setVisibility(View.GONE);
                // With nothing to authorize, the screen submits right away. If no adapter was set
                // by an earlier load, the result carries a null list.
                if (bean.getInfo().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    submitSelection();
                } else {
                    emptyView.setVisibility(View.GONE);
                    records = new ArrayList<>();
                    ArrayList<String> temp = new ArrayList<>();
                    // 这段代码的目的就是把后台给我们的病历数据转化成自己的数据结构(医院名→所有这个医院的病历)
                    for (MedicalRecordBean.InfoEntity entity : bean.getInfo()) {
                        // Entries are grouped by hospital name, and temp lists the names seen so
                        // far. Entries A1, B1, A2 become two groups in first-seen order: A holds
                        // A1 and A2, and B holds B1.
                        entity.setSelect(true);
                        // 判断医院名称是否添加过
                        if (temp.contains(entity.getHospital_name())) {
                            // A name goes into temp at the same moment its group is created, so
                            // exactly one group matches and receives the entry.
                            for (MedicalRecordHBean recordH : records) {
                                // 医院添加过 直接在这个bean中添加病历
                                if (recordH.getHospitalName().equals(entity.getHospital_name())) {
                                    recordH.getList().add(entity);
                                }
                            }
                            continue;
                        }
                        temp.add(entity.getHospital_name());
                        // 根据一个病历实体属性 创建一个病历医院实体属性
                        MedicalRecordHBean recordH = new MedicalRecordHBean(entity.getEvent_type(), entity
                                .getHospital_id(), entity.getHospital_name(), false, true, new
                                ArrayList<MedicalRecordBean.InfoEntity>());
                        recordH.getList().add(entity);
                        records.add(recordH);
                    }
                    // A new adapter is made on each successful load rather than updating an
                    // earlier one.
                    adapter = new SelectMedicalRecordAdapter(records);
                    recordListView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(@NotNull Throwable error) {
                dismissLoading();
                // The retry view is passed along so a failed load can be repeated, since its click
                // runs loadRecords again.
                AppHelper.showNetworkErrorWithView(context,error,retryView);
            }

            @Override
            public void onMessage(@NotNull String message) {
                dismissLoading();
                DisplayUtils.showLastToast(context, message);
            }

        });

    }

    @Override
    protected void initListener() {
        // 全选按钮 点击事件
        findViewById(2131296516).setOnClickListener(v -> {
            // 列表尚未加载时不切换全选状态
            if (records == null || adapter == null) {
                return;
            }
            // Each click flips allSelected and the label, then pushes the new value to every group
            // and entry.
            if (allSelected) {
                selectAllText.setText("全选");
                allSelected = false;
            } else {
                selectAllText.setText("取消全选");
                allSelected = true;
            }
            refreshSelection();
        });

        // 重试按钮
        retryView.setOnClickListener(v -> loadRecords());
    }

    private void refreshSelection() {
        // 列表尚未加载时无可更新的数据
        if (records == null || adapter == null) {
            return;
        }
        // 遍历集合，将所有item数据的isSelected 设置成allSelected
        for (MedicalRecordHBean b : records) {
            // Groups and their entries get the same value, so any partial selection made in the
            // list is overwritten.
            b.setSelect(allSelected);
            for (MedicalRecordBean.InfoEntity e : b.getList()) {
                e.setSelect(allSelected);
            }
        }
        // update ui
        adapter.notifyDataSetChanged();
    }

    /**
     * 病历授权完成按钮
     */
    public void ok(View view) {
        // Any selected group is enough to require the password check. Entries inside groups are
        // not examined here.
        boolean mustSetSecurityPwd = false;
        if (adapter != null) {
            ArrayList<MedicalRecordHBean> medicalRecords = adapter.getMedicalRecords();
            // 判断是否有选中的病历
            for (MedicalRecordHBean r : medicalRecords) {
                if (r.isSelect()) {
                    mustSetSecurityPwd = true;
                }
            }
        }
        // 是否验证独立密码
        if (mustSetSecurityPwd && !UserSession.getInstance().isSecPwdRequired() && UserSession.getInstance()
                .getSex2() == 0) {   //弹出输入独立密码
            // The dialog is asked for only when isSecPwdRequired is false and getSex2 returns 0. A
            // successful check sets the flag true, so later confirmations in the same session go
            // straight to submitSelection.
            showPasswordDialog();
            return;
        }
        // 无需验证密码,直接回调
        submitSelection();
    }

    private void submitSelection() {
        // Stays null when no adapter exists, and null is then what goes into the result.
        ArrayList<MedicalRecordHBean> selectRecords = null;
        if (adapter != null) {
            selectRecords = adapter.getMedicalRecords();
            // 筛选将没有被选中的病历
            for (int i = 0; i < selectRecords.size(); i++) {
                MedicalRecordHBean hBean = selectRecords.get(i);
                if (!hBean.isSelect()) {
                    // remove(Object) takes out the first element equal to hBean.
                    selectRecords.remove(hBean);
                    // Removing shifts later items down one place, so i is stepped back to recheck
                    // the same index. For groups [A unselected, B selected], A is removed at 0 and
                    // B is then read at 0.
                    i--;
                } else {// 从医院中找到没有选中的病历
                    ArrayList<MedicalRecordBean.InfoEntity> infoEntityList = hBean.getList();
                    for (int j = 0; j < infoEntityList.size(); j++) {
                        MedicalRecordBean.InfoEntity infoEntity = infoEntityList.get(j);
                        if (!infoEntity.isSelect()) {
                            infoEntityList.remove(infoEntity);
                            // Same step back as in the outer loop, here for entries inside a
                            // selected group.
                            j--;
                        }
                    }
                }
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the filtered list from the auth_m extra under the key data.
        bundle.putSerializable("data", selectRecords);
        intent.putExtra("auth_m", bundle);
        setResult(RESULT_OK, intent);
        // onBackPressed is called directly, so it does not pass through the onKeyDown override
        // that blocks the back key.
        onBackPressed();
    }

    private Dialog passwordDialog = null;
    private EditText passwordInput;

    /**
     * 输入独立密码弹窗
     */
    private void showPasswordDialog() {
        // The dialog and its views are built once and reused. Later calls just show it again, so
        // passwordInput keeps pointing at the same field.
        if (passwordDialog == null) {
            // 包含独立密码的View
            View view = View.inflate(context, R.layout.layout_input_independent_password, null);
            passwordInput = (EditText) view.findViewById(R.id.etPassword_IndependentPassword);
            passwordInput.setHint(R.string.please_input_independent_password);
            // 确定按钮
            TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
            // 设置独立密码 RelativeLayout
            RelativeLayout arlSetPassword = (RelativeLayout) view.findViewById(R.id.arlSetPassword);
            // 忘记密码
            TextView tvForgot = (TextView) view.findViewById(R.id.tvForgotPassword);
            tvForgot.setVisibility(View.VISIBLE);
            // Retrieving the password needs a bound phone number, so an empty number only shows a
            // toast.
            tvForgot.setOnClickListener(v -> {
                // 忘记密码
                if (UserSession.getInstance().getPhone().isEmpty()) {// 没有手机号码
                    DisplayUtils.showShortToastQuietly(context, R.string.not_bind_phone_number);
                    return;
                }
                RetrievePasswordActivity.startAcrivityForRetrieve(context);
            });
            arlSetPassword.setOnClickListener(v -> {
                // The dialog is dismissed before going to change the password, and nothing is
                // submitted on this path.
                passwordDialog.dismiss();
                // 修改独立密码
                UpdatePasswordActivity.startActivityUpdatePassword(context);
            });

            tvConfirm.setOnClickListener(v -> verifyPassword());
            // 独立密码界面 dialog
            passwordDialog = new Dialog(this, R.style.floag_dialog);
            // 设置content
            passwordDialog.setContentView(view);
            //将dialog的宽度设置为整个屏幕的宽度
            Display display = getWindowManager().getDefaultDisplay(); //获取屏幕分辨率
            Window passwordDialogWindow = passwordDialog.getWindow();
            // Bottom gravity plus the display width makes the dialog span the full screen width
            // along its lower edge.
            WindowManager.LayoutParams lp = passwordDialogWindow.getAttributes();
            passwordDialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = display.getWidth();
            passwordDialog.getWindow().setAttributes(lp);
            // dialog显示时弹出软键盘
            passwordDialog.setOnShowListener(dialog -> ((InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordInput, 0));
            // The show listener, set before the first show, raises the soft keyboard for the
            // password field each time the dialog opens.
            passwordDialog.show();
        } else {
            passwordDialog.show();
        }
    }

    private void verifyPassword() {
        // Surrounding spaces are trimmed. An empty value gets a toast and no request is sent.
        String codeNumer = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(codeNumer)) {
            DisplayUtils.showCenteredShortToast(context, context.getResources().getString(R.string.password_no));
            return;
        }
        showLoading();
        VerificationSecurityPasswordInfoBean infoBean = new VerificationSecurityPasswordInfoBean
                (UserSession.getInstance().getLoginAccount(), codeNumer);
        // The check runs on an io thread and its result is handled on the main thread, so the UI
        // calls in the handlers run there.
        ApiClient.getInstance().getApiService().verifySecurityPassword(infoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        onVerifyResult((ResponseBaseBean) o);
                    }
                    public void onVerifyResult(ResponseBaseBean responseBaseBean) {
                        dismissLoading();
                        // Only a result code of 200 counts as success. Any other code clears the
                        // field and shows the failure toast.
                        if (200 == responseBaseBean.getResult()) {
                            onPasswordVerified();
                        } else {
                            onPasswordFailed();
                        }
                    }
                });
    }

    /**
     * Leaves the dialog open with an empty field so the user can try again.
     */
    final void onPasswordFailed() {
        dismissLoading();
        passwordInput.setText("");
        DisplayUtils.showShortToastQuietly(context, R.string.password_fail);
    }

    final void onPasswordVerified() {
        // The dialog is dismissed before the session flag is set and the selection is submitted.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        // 设置已经验证独立密码
        UserSession.getInstance().setSecPwdRequired(true);
        submitSelection();
    }

    /**
     * The argument order here is patientId, then requestCode.
     */
    public static void startActivityForResult(Activity activity, int patientId, int requestCode) {
        Intent intent = new Intent(activity, MedicalRecordAuthorizeActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult rather than
     * to its host activity's.
     */
    public static void startActivityForResult(BaseConsultFragment fragment, int patientId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MedicalRecordAuthorizeActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the screen open and reminds the user to pick records. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DisplayUtils.showCenteredShortToast(context, R.string.please_select_use_medical_record);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
