/*
 * Shows a doctor's profile page. It fills the name, hospital, department, online-state badge, type
 * label and team label from UserSession, and wires each row to a screen or an action. initData and
 * the refresh methods use the view fields that initViews sets, so createView must run first. The
 * badge and profile are re-read when the fragment is shown again and when UpdateOnlineStateBean or
 * DoctorInfoBean events arrive through EventBus. If the session has no cached login info, that
 * info is fetched with RxJava and stored back into UserSession. The QR row encodes the uid with
 * ZXing into a reused dialog, and an EMClient contact listener turns invitations into an
 * accept/refuse prompt.
 */
package com.zalratec.mtyl.specialist.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.DoctorApplyStatusBean;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.helper.ContactHelper;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.ArrangeActivity;
import com.zalratec.mtyl.common.ui.account.ChangeRoleActivity;
import com.zalratec.mtyl.common.ui.advertisement.medical.info.ReserveListActivity;
import com.zalratec.mtyl.common.ui.auth.AuditDoctorInfoActivity;
import com.zalratec.mtyl.common.ui.auth.InfoAuthActivity;
import com.zalratec.mtyl.common.ui.auth.LoginDoctorOrSpecialistClientBeforeActivity;
import com.zalratec.mtyl.common.ui.setting.SettingActivity;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.doctor.ui.me.ConsultationRecordActivity;
import com.zalratec.mtyl.doctor.ui.me.OperationDirectActivity;
import com.zalratec.mtyl.doctor.ui.me.RemoteMedicalActivity;
import com.zalratec.mtyl.patient.pager.my.InvitationFriendActivity;
import com.zalratec.mtyl.patient.pager.my.order.ConsultHistoryActivity;
import com.zalratec.publicutils.DensityUtils;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDoctorFragment extends BaseUiFragment {

    /**
     * Made visible together with teamLabelImage, only when the login info carries a non-empty
     * expert team name; nothing here hides them again.
     */
    TextView expertTeamText;
    ImageView teamLabelImage;
    /**
     * A single listener instance kept for the fragment's life, so the exact reference that each QR
     * dialog registers can later be removed on cancel, on accept and in onDestroy.
     */
    private final ContactInviteListener contactListener = new ContactInviteListener();
    /**
     * Passed to startActivityForResult for ChangeOnlineStateActivity; onActivityResult switches on
     * the result code and does not compare this value.
     */
    private static final int REQUEST_CODE_CHANGE_ONLINE_STATE = 2;
    /**
     * The online value of UserSession.getUserType() as read by updateOnlineState; the offline (0),
     * busy (2) and consulting (3) cases there are written as literals.
     */
    private static final int ONLINE_STATE_ONLINE = 1;
    private ConstraintLayout roleApplyLayout;
    private RelativeLayout reserveLayout;
    private RelativeLayout arrangeLayout;
    private View contentView;
    private ImageView avatarImage;
    private TextView doctorNameText;
    private TextView hospitalNameText;
    private TextView departmentNameText;
    private TextView serviceIntegralText;
    /**
     * Shown only when the doctor info has is_regionsvc_expert equal to 1, and then it carries the
     * regionsvc role name.
     */
    TextView doctorTypeText;
    private View onlineStateLayout;
    private View consultationRecordView;
    private View consultHistoryView;
    private View commentView;
    private View operationDirectView;
    /**
     * Built lazily on the first QR request and reused after that; the qr* view fields below belong
     * to its layout and stay null until then.
     */
    private AlertDialog qrCodeDialog;
    private ImageView qrAvatarImage;
    private ImageView qrCodeImage;
    private TextView qrNameText;
    private TextView qrDepartmentText;
    private TextView qrHospitalText;
    /**
     * 我的角色
     */
    private View roleView;

    /**
     * 在线状态显示
     */
    private TextView onlineStateText;

    /**
     * Switches between a gray and a white arrow so it matches the badge text colour picked in
     * updateOnlineState.
     */
    private AppCompatImageView onlineStateArrow;
    /**
     * Shown here and operation direct hidden when getSex2() returns 1; for any other value both
     * rows keep their layout visibility.
     */
    private View remoteMedicalView;

    /**
     * Every lookup goes through contentView, so this must run after the inflate in createView. The
     * getSex2() check at the end is the only visibility change made at build time.
     */
    private void initViews() {
        reserveLayout = contentView.findViewById(R.id.rl_reserve_STFM);
        arrangeLayout = contentView.findViewById(R.id.rlArrange_STFM);
        roleApplyLayout = contentView.findViewById(R.id.tvRoleApply);
        expertTeamText = contentView.findViewById(R.id.textView242);
        teamLabelImage = contentView.findViewById(R.id.ivTeamLabel_DoctorMe);
        avatarImage = contentView.findViewById(R.id.ivAvater_DoctorMe);
        doctorNameText = contentView.findViewById(R.id.tvDoctorName_DoctorMe);
        doctorTypeText = contentView.findViewById(R.id.tvDoctorType_DoctorMe);
        hospitalNameText = contentView.findViewById(R.id.tvHospitalName_DoctorMe);
        departmentNameText = contentView.findViewById(R.id.tvDepartmentsName_DoctorMe);
        serviceIntegralText = contentView.findViewById(R.id.tvServiceIntegral_DoctorMe);
        roleView = contentView.findViewById(R.id.tvRole);
        onlineStateLayout = contentView.findViewById(R.id.llOnlineState_DoctorMe);
        onlineStateText = contentView.findViewById(R.id.tvOnLineStateChange_DoctorMe);
        onlineStateArrow = contentView.findViewById(R.id.aivOnlineState_DoctorMe);
        consultationRecordView = contentView.findViewById(R.id.tvConsultationRecord);
        consultHistoryView = contentView.findViewById(R.id.allConsultHistory_Doctor);
        commentView = contentView.findViewById(R.id.tvComment);
        remoteMedicalView = contentView.findViewById(R.id.llRemoteMedical_DoctorMe);
        operationDirectView = contentView.findViewById(R.id.llOperationDirect_DoctorMe);
        int sex = UserSession.getInstance().getSex2();
        if (sex == 1) {
            remoteMedicalView.setVisibility(View.VISIBLE);
            operationDirectView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(Bundle state) {
        // Inflated with no parent; the returned view is handed back to the base class as this
        // fragment's content.
        contentView = View.inflate(context, R.layout.layout_my_doctor, null);
        initViews();
        return contentView;
    }

    @Override
    protected void requestRuntimePermissions() {
        EventBus.getDefault().register(this);
    }

    /**
     * 重新显示时刷新在线状态和医生信息
     *
     * @param hidden Fragment是否被hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible does work: both the badge and the profile are re-read from
        // UserSession. Hiding the fragment changes nothing.
        if (!hidden) {
            updateOnlineState();
            refreshDoctorInfo();
        }
    }


    /**
     * Posted by other screens; ThreadMode.MAIN is needed because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateOnlineStateBean event) {
        updateOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoctorInfoBean event) {
        refreshDoctorInfo();
    }

    /**
     * 更新在线状态显示
     */
    private void updateOnlineState() {
        // The getUserType() value is read as the online state: 0 offline, 1 online, 2 busy, 3
        // consulting. Any other value matches no case and leaves the badge as it was last drawn.
        int state = UserSession.getInstance().getUserType();
        switch (state) {
            case 0: {//离线
                onlineStateText.setText(getString(R.string.online_state_offline));
                // Offline is the only state with gray text and a gray arrow; the other three use
                // white text on a coloured background.
                onlineStateText.setTextColor(Color.parseColor("#666666"));
                onlineStateLayout.setBackgroundResource(R.drawable.rectangle_offline);
                onlineStateArrow.setImageResource(R.drawable.ic_icon_wd_jiantou_gray);
                break;
            }

            case ONLINE_STATE_ONLINE: {//在线
                onlineStateText.setText(getString(R.string.online_state_online));
                onlineStateText.setTextColor(Color.parseColor("#FFFFFF"));
                onlineStateLayout.setBackgroundResource(R.drawable.rectangle);
                onlineStateArrow.setImageResource(R.drawable.ic_icon_wd_jiantou_bai);
                break;
            }

            case 2: {//忙碌
                onlineStateText.setText(getString(R.string.online_state_busy));
                onlineStateText.setTextColor(Color.parseColor("#FFFFFF"));
                onlineStateLayout.setBackgroundResource(R.drawable.rectangle_busy);
                onlineStateArrow.setImageResource(R.drawable.ic_icon_wd_jiantou_bai);
                break;
            }

            // Consulting uses bg_online_state_busy, which is a different drawable from the
            // rectangle_busy used for busy.
            case 3: {//咨询中
                onlineStateText.setText(getString(R.string.online_state_consulting));
                onlineStateText.setTextColor(Color.parseColor("#FFFFFF"));
                onlineStateLayout.setBackgroundResource(R.drawable.bg_online_state_busy);
                onlineStateArrow.setImageResource(R.drawable.ic_icon_wd_jiantou_bai);
                break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshDoctorInfo() {
        try {
            if (AppHelper.isProvider()) {
                onlineStateLayout.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                int sex = UserSession.getInstance().getSex2();
                // A provider whose getSex2() is 2 gets the online badge and the comment row but
                // not the consultation record or history rows.
                if (sex != 2) {
                    consultationRecordView.setVisibility(View.VISIBLE);
                    consultHistoryView.setVisibility(View.VISIBLE);
                }
            }
            // Checked separately from the provider branch, so an account that matches both gets
            // the union of the rows.
            if (AppHelper.isNurse()) {
                onlineStateLayout.setVisibility(View.VISIBLE);
                consultHistoryView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
            }
            UserSession userSession = UserSession.getInstance();
            doctorNameText.setText(userSession.getDisplayName());
            String headImage = UserSession.getInstance().getHeadImage();
            // The avatar is loaded only for a non-empty head image URL; an empty one leaves
            // whatever image the view already had.
            if (!TextUtils.isEmpty(headImage)) {
                int sex1 = UserSession.getInstance().getSex2();
                ImageLoader.loadCircleImage(context, avatarImage, headImage);
            }
            // getBindCode() fills the hospital field and getOtherId() the department field;
            // showQRCodeDialog uses the same pairing.
            hospitalNameText.setText(userSession.getBindCode());
            departmentNameText.setText(userSession.getOtherId());
            // The service integral is always the label followed by a literal "0", for example
            // label + "0"; no value is read for it.
            serviceIntegralText.setText(getString(R.string.service_integral) + "0");
            LoginSuccessBean loginInfo = userSession.getLoginInfo();
            // With cached login info the labels are filled without a request. A null value falls
            // through to loadDoctorInfo, which fills the same two labels once the response
            // arrives.
            if (loginInfo != null) {
                LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctor_info = loginInfo.getInfo().getUser().getDoctor_info();
                // Only 1 shows the type label; 0 or any other value leaves its visibility
                // unchanged.
                int is_charge_specialty = doctor_info.getIs_regionsvc_expert();
                if (1 == is_charge_specialty) {
                    doctorTypeText.setVisibility(View.VISIBLE);
                    doctorTypeText.setText(doctor_info.getRegionsvc_role_name());
                }
                String expertTeamIdName = loginInfo.getInfo().getUser().getDoctor_info().getExpert_team_name();
                if (!TextUtils.isEmpty(expertTeamIdName)) {
                    expertTeamText.setText(expertTeamIdName);
                    expertTeamText.setVisibility(View.VISIBLE);
                    teamLabelImage.setVisibility(View.VISIBLE);
                }
            } else {
                //手动跟新
                loadDoctorInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDoctorInfo() {
        // Reads the saved token from PreferenceStore and only checks that it is non-empty. An
        // empty token shows a re-login toast and sends no request.
        String token = (String) PreferenceStore.getPreferences(context).get("token", "");
        if (TextUtils.isEmpty(token)) {
            DisplayUtils.showLastToast(context, "token为空,请退出重新登录！");
            return;
        }

        // The uid is turned into a string for the call. The request runs on the io scheduler and
        // the results are observed on the main thread, so the callback can touch views.
        ApiClient.getInstance().getApiService().getLoginInfo(UserSession.getInstance().getUid() + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogObserver() {
            @Override
            public void onNext(Object responseDataBaseBean) {
                handleLoginResult((LoginSuccessBean) responseDataBaseBean);
            }

            public void handleLoginResult(LoginSuccessBean loginSuccessBean) {
                // Hands the bean to DialogObserver's own onNext before this class processes it.
                super.onNext(loginSuccessBean);
                // Only result 200 changes the session. Any other code shows the failure toast and
                // keeps the old session data.
                if (loginSuccessBean.getResult() == 200) {
                    List<Integer> itemDatas = loginSuccessBean.getInfo().getUser().getRoles();
                    LoginSuccessBean.InfoEntity info = loginSuccessBean.getInfo();
                    // Storing the bean with setLoginInfo means the next refreshDoctorInfo takes
                    // the cached path and sends no further request.
                    UserSession.getInstance().loadUserInfo(info);
                    if (loginSuccessBean != null) {
                        UserSession.getInstance().setLoginInfo(loginSuccessBean);
                    }

                    // Roles are replaced only when the response carries a list; a null list keeps
                    // the roles already in the session.
                    if (itemDatas != null)
                        UserSession.getInstance().setRoles(itemDatas);
                    // Repeats the type-label and team-label logic of the cached branch in
                    // refreshDoctorInfo, so any change to it must be made in both places.
                    LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctorInfo = loginSuccessBean.getInfo().getUser().getDoctor_info();

                    int is_charge_specialty = doctorInfo.getIs_regionsvc_expert();
                    if (1 == is_charge_specialty) {
                        doctorTypeText.setVisibility(View.VISIBLE);
                        doctorTypeText.setText(doctorInfo.getRegionsvc_role_name());
                    }
                    String expertTeamIdName = loginSuccessBean.getInfo().getUser().getDoctor_info().getExpert_team_name();
                    if (!TextUtils.isEmpty(expertTeamIdName)) {
                        expertTeamText.setText(expertTeamIdName);
                        expertTeamText.setVisibility(View.VISIBLE);
                        teamLabelImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    DisplayUtils.showLastToast(context, "获取昵称信息失败！");
                }
            }
        });
    }


    @Override
    protected void initData() {
        reserveLayout.setOnClickListener(this::onReserveClick);
        arrangeLayout.setOnClickListener(this::onArrangeClick);
        roleApplyLayout.setOnClickListener(this::onRoleApplyClick);
        roleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the role change screen first, then finishes every activity that
                // ActivityStack tracks.
                startActivity(new Intent(context, ChangeRoleActivity.class));
                ActivityStack.getInstance().finishAllActivities();
            }
        });
        consultationRecordView.setOnClickListener(this::onConsultationRecordClick);
        consultHistoryView.setOnClickListener(this::onConsultHistoryClick);
        contentView.findViewById(R.id.tvPersonal).setOnClickListener(this::onPersonalClick);
        contentView.findViewById(R.id.tvMyQRCode).setOnClickListener(this::onQRCodeClick);
        contentView.findViewById(R.id.tvService).setOnClickListener(this::onServiceClick);
        commentView.setOnClickListener(this::onCommentClick);
        contentView.findViewById(R.id.tvFinance).setOnClickListener(this::onFinanceClick);
        contentView.findViewById(R.id.tvSetting).setOnClickListener(this::onSettingClick);
        onlineStateLayout.setOnClickListener(this::onOnlineStateClick);
        contentView.findViewById(R.id.ivScan_DoctorMy).setOnClickListener(this::onScanClick);
        remoteMedicalView.setOnClickListener(this::onRemoteMedicalClick);
        operationDirectView.setOnClickListener(this::onOperationDirectClick);
    }

    private void onReserveClick(View v) {
        startActivity(new Intent(context, ReserveListActivity.class));
    }

    private void onArrangeClick(View v) {
        startActivity(new Intent(context, ArrangeActivity.class));
    }

    private void onRoleApplyClick(View v) {
        // The getSex2() value travels as the identity type into the status check and on to
        // whichever screen that check opens.
        int accountType = UserSession.getInstance().getSex2();
        checkDoctorApplyStatus(accountType);
    }

    private void onConsultationRecordClick(View v) {
        startActivity(new Intent(context, ConsultationRecordActivity.class));
    }

    private void onConsultHistoryClick(View v) {
        startActivity(new Intent(context, ConsultHistoryActivity.class));
    }

    private void onPersonalClick(View v) {
        // Roles containing 2, 9, 3 or 4 open InfoAuthActivity with true. Any other set, for
        // example [1], opens the registration screen with getSex2(), while [1, 3] opens
        // InfoAuthActivity.
        List<Integer> roles = UserSession.getInstance().getRoles2();
        //没有注册过无法编辑信息
        if (roles.contains(2) ||
                roles.contains(9) ||
                roles.contains(3) ||
                roles.contains(4)
        ) {
            InfoAuthActivity.Companion.start(context, true);
        } else {
            int sex2 = UserSession.getInstance().getSex2();
            LoginDoctorOrSpecialistClientBeforeActivity.Companion.start(context, sex2);
        }
    }

    private void onQRCodeClick(View v) {
        generateQRCode();
    }

    private void onServiceClick(View v) {
        // The service row and the finance row do nothing but show the function_no toast.
        DisplayUtils.showShortToastQuietly(getActivity(), R.string.function_no);
    }

    private void onCommentClick(View v) {
        startActivity(new Intent(context, PatientCommentActivity.class));
    }

    private void onFinanceClick(View v) {
        DisplayUtils.showShortToastQuietly(getActivity(), R.string.function_no);
    }

    private void onSettingClick(View v) {
        startActivity(new Intent(context, SettingActivity.class));
    }

    private void onOnlineStateClick(View v) {
        openChangeOnlineState();
    }

    /**
     * Despite the scan id, this icon opens InvitationFriendActivity.
     */
    private void onScanClick(View v) {
        startActivity(new Intent(context, InvitationFriendActivity.class));
    }

    private void onRemoteMedicalClick(View v) {
        startActivity(new Intent(context, RemoteMedicalActivity.class));
    }

    private void onOperationDirectClick(View v) {
        startActivity(new Intent(context, OperationDirectActivity.class));
    }

    /**
     * Shows loading, then routes on the response. With action 1, status 0 opens registration,
     * statuses 1, 2 and 4 open the audit screen, and status 3 opens InfoAuthActivity with true;
     * any other status opens nothing. Any action other than 1 goes to the audit screen whatever
     * the status. For example, action=1 and status=3 give InfoAuthActivity.start(context, true,
     * identityType).
     */
    private void checkDoctorApplyStatus(int identityType) {
        showLoading();
        ApiClient.getInstance().getApiService().getDoctorApplyStatus(UserSession.getInstance().getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogObserver() {
            @Override
            public void onNext(Object responseDataBaseBean) {
                // The generic type is erased at runtime, so this cast cannot check the type of the
                // info; a mismatch would only fail when getInfo() is used.
                handleApplyStatus((ResponseDataBaseBean<DoctorApplyStatusBean>) responseDataBaseBean);
            }

            public void handleApplyStatus(ResponseDataBaseBean<DoctorApplyStatusBean> bean) {
                super.onNext(bean);
                if (bean.getResult() == 200) {
                    if (bean.getInfo().getAction() == 1) {
                        switch (bean.getInfo().getApply_status()) {
                            case 0:
                                LoginDoctorOrSpecialistClientBeforeActivity.Companion.start(context, identityType);
                                break;
                            case 1:
                            case 2:
                            case 4:
                                AuditDoctorInfoActivity.startActivity(context, identityType);
                                break;
                            case 3:
                                InfoAuthActivity.Companion.start(context, true, identityType);
                                break;
                        }
                    } else {
                        AuditDoctorInfoActivity.startActivity(context, identityType);
                    }
                } else {
                    // Any result other than 200 shows the server's error text and opens no screen.
                    DisplayUtils.showLastToast(context, bean.getError());
                }
            }
        });
    }

    private void openChangeOnlineState() {
        startActivityForResult(new Intent(context, ChangeOnlineStateActivity.class), REQUEST_CODE_CHANGE_ONLINE_STATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and it only logs. The badge itself is redrawn by
        // onHiddenChanged or by an UpdateOnlineStateBean event.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                Logger.e("CHANGE_ONLINE_STATE");
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. When logged out it opens the one-key login screen through
        // finishAndStartActivity and resets the profile texts to placeholders, so data from the
        // previous account is not shown.
        boolean isLoggedIn = AppHelper.isLoggedIn();
        if (!isLoggedIn) {
            finishAndStartActivity(new Intent(context, OneKeyLoginActivity.class));
            doctorNameText.setText("昵称");
            hospitalNameText.setText("");
            departmentNameText.setText("");
            serviceIntegralText.setText(getString(R.string.service_integral) + "0");
        }
    }

    /**
     * 保存bitmap图片
     */
    private void saveQRCodeBitmap(final Bitmap bitmap) {
        // Saves only when external storage reports MEDIA_MOUNTED; otherwise the sd_card_no toast
        // is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileAbsolutePath = externalStoragePath + "/mtyl/";
            String loginAccount = UserSession.getInstance().getLoginAccount();
            // One file per account, for example account abc gives <external
            // storage>/mtyl/abc_qrcode.png. FileOutputStream truncates the file, so each save
            // overwrites the last one.
            File file = new File(fileAbsolutePath, loginAccount + "_qrcode.png");
            Logger.e(file.getAbsolutePath());
            File parentDir = file.getParentFile();
            // Missing parent folders are created before the stream is opened; the result of mkdirs
            // is not checked.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 is ignored. The success toast
                // appears only if compress and flush finish without an exception.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                DisplayUtils.showLastToast(getActivity(), getString(R.string.save_qrcode_success) + file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not the write worked, and an error on
                // close is only printed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            DisplayUtils.showShortToastQuietly(getActivity(), R.string.sd_card_no);
        }
    }

    /**
     * 生成二维码用户分享
     */
    private void generateQRCode() {
        try {
            // weight is used as the width throughout. The bitmap is 600x600 pixels and is later
            // shown in a 300dp square dialog.
            int weight = 600;
            int height = 600;
            QRCodeWriter w2 = new QRCodeWriter();
            // The QR payload is just the uid written as a decimal string.
            String textContent = String.valueOf(UserSession.getInstance().getUid());
            if (TextUtils.isEmpty(textContent)) return;
            w2.encode(textContent, BarcodeFormat.QR_CODE, weight, height);
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Sets the payload character set to UTF-8 for the encode that builds the matrix below.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix encoded = new QRCodeWriter().encode(textContent, BarcodeFormat.QR_CODE, weight, height, hints);
            // The pixels are row-major: row i, column j goes to index i * weight + j. For example,
            // row 2, column 5 gives 2 * 600 + 5 = 1205.
            int[] pixels = new int[weight * height];
            for (int i = 0; i < height; ++i) {
                for (int j = 0; j < weight; ++j) {
                    // BitMatrix.get takes (x, y), so j is the column and i is the row. Set modules
                    // become opaque black and all others opaque white.
                    if (encoded.get(j, i)) {
                        pixels[i * weight + j] = 0xff000000;
                    } else {
                        pixels[i * weight + j] = 0xffffffff;
                    }
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are packed without padding.
            bitmap.setPixels(pixels, 0, weight, 0, 0, weight, height);
            //show QRCode image
            showQRCodeDialog(bitmap);
        } catch (WriterException e1) {
            // An encoding failure is only printed, and no dialog is shown.
            e1.printStackTrace();
        }
    }

    private void showQRCodeDialog(Bitmap bitmap) {
        // Each time the QR dialog is shown, the contact listener is registered again. It is
        // removed when the dialog is cancelled, when an invite is accepted, or when the fragment
        // is destroyed, so a scan by another user raises an invite while the code is on screen.
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        // The first call inflates the layout, shows the dialog, and then resizes its window to
        // 300dp square after show() returns. Later calls simply show the same dialog again.
        if (qrCodeDialog == null) {
            View qrView = View.inflate(context, R.layout.layout_my_qrcode, null);
            qrAvatarImage = qrView.findViewById(R.id.ivAvater_MyQRCode);
            qrCodeImage = qrView.findViewById(R.id.ivMyQRCode);
            qrNameText = qrView.findViewById(R.id.tvNickName_MyQRCode);
            qrDepartmentText = qrView.findViewById(R.id.tvDepartmentsName_MyQRCode);
            qrHospitalText = qrView.findViewById(R.id.tvHospitalName_MyQRCode);
            qrCodeDialog = new AlertDialog.Builder(context).setView(qrView).show();
            WindowManager.LayoutParams layoutParams = qrCodeDialog.getWindow().getAttributes();
            layoutParams.height = DensityUtils.dpToPx(context, 300.0F);
            layoutParams.width = DensityUtils.dpToPx(context, 300.0F);
            qrCodeDialog.getWindow().setAttributes(layoutParams);
        } else {
            qrCodeDialog.show();
        }
        // The contents are refilled on every call, so the profile data and the newly generated
        // bitmap replace anything shown before.
        ImageLoader.loadCircleImage(context, qrAvatarImage, UserSession.getInstance().getHeadImage());
        qrNameText.setText(UserSession.getInstance().getName2());
        qrDepartmentText.setText(UserSession.getInstance().getOtherId());
        qrHospitalText.setText(UserSession.getInstance().getBindCode());
        qrCodeImage.setImageBitmap(bitmap);
        // Replaced on each call so that a long press saves the bitmap now on screen. Returning
        // true consumes the press.
        qrCodeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveQRCodeBitmap(bitmap);
                return true;
            }
        });

        // Back or an outside tap cancels the dialog and removes the listener. A plain dismiss()
        // does not fire this callback, which is why the accept path removes the listener itself.
        qrCodeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EMClient.getInstance().contactManager().removeContactListener(contactListener);
            }
        });
    }

    /**
     * When an invitation arrives, it logs it, fetches the inviter's user info by name and stores
     * it through ChatDataStore. Only after that succeeds does it ask whether to accept.
     */
    class ContactInviteListener extends ContactHelper.ContactListenerAdapter {
        @Override
        public void onContactInvited(String userName, String reason) {
            Logger.e("被扫描了:" + userName + reason);
            // The request is observed on the main thread, so the handler runs there even if the
            // SDK delivers the invitation on another thread.
            ApiClient.getInstance().getApiService().getUserInfo(userName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogObserver() {
                @Override
                public void onNext(Object userInfoBean) {
                    handleUserInfo((UserInfoBean) userInfoBean);
                }

                public void handleUserInfo(UserInfoBean infoBean) {
                    ChatDataStore.saveUserInfo(infoBean);
                    showAddFriendDialog(userName);
                }
            });
        }
    }

    /**
     * Posts to the activity's UI thread before building the dialog. Consent accepts the
     * invitation, closes the QR dialog and removes the listener. Refuse only closes the prompt, so
     * the listener stays registered and a later invitation prompts again.
     */
    private void showAddFriendDialog(final String userName) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle(getString(R.string.add_friend3)).setPositiveButton(R.string.consent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If acceptInvitation throws, the dismiss and the listener removal
                            // after it are skipped, so the QR dialog stays open with the listener
                            // still registered.
                            EMClient.getInstance().contactManager().acceptInvitation(userName);
                            qrCodeDialog.dismiss();
                            EMClient.getInstance().contactManager().removeContactListener(contactListener);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(R.string.refuse, null).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations before calling the superclass: EventBus from
        // requestRuntimePermissions and the contact listener from showQRCodeDialog.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
        super.onDestroy();
    }
}
