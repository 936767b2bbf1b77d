/*
 * Collects an optional new password, an optional nickname, a required gender and an optional
 * invite code, checks them locally, and sends them to the server as one FillUserInfo record.
 * initData inflates the layout and then initViews looks up the views and sets their click
 * listeners. The public update method takes a View, matching a click handler's signature, and
 * sends the request. Its checks run in a fixed order, and the first one that fails shows a toast
 * and returns before anything is sent. A success result, like the close icon, opens MainActivity.
 */
package com.zalratec.mtyl.patient.pager.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.bean.UserCenterInfo;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Title: InviteCodeActivity
 * @Description: 填写邀请码界面
 */
public class InviteCodeActivity extends BaseSwipeActivity {

    private ImageView closeImage;
    private EditText newPasswordEdit;                 //新密码
    private EditText confirmPasswordEdit;           //确认密码
    private EditText nicknameEdit;
    private EditText inviteCodeEdit;

    private CheckBox maleCheckBox;
    private CheckBox femaleCheckBox;

    private Button submitButton;

    /**
     * Holds the trimmed password text from the latest update call and is compared with the
     * confirmation field.
     */
    private String newPassword;
    private String tempText;

    /**
     * Left empty because every listener is set in initViews once its view has been found.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come before initViews, because findViewById only finds views in the layout inflated
        // here.
        setContentView(R.layout.activity_invite_code);
        initViews();
    }


    private void initViews() {
        closeImage = (ImageView) findViewById(R.id.iv_close);
        // Leaves for the main screen without sending any of the entered data.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在此调转到首页
                startActivity(new Intent(context, MainActivity.class), true);
            }
        });
        newPasswordEdit = findViewById(R.id.etNewPassword);
        confirmPasswordEdit = findViewById(R.id.etNewPassword2);
        nicknameEdit = findViewById(R.id.etNickName);
        inviteCodeEdit = findViewById(R.id.et_invite_code);

        submitButton = findViewById(R.id.btnUpdate);

        maleCheckBox = findViewById(R.id.cbMan);
        femaleCheckBox = findViewById(R.id.cbWomen);

        // Each box's listener forces itself checked and the other unchecked, so clicking a box
        // that is already checked does not clear it and the pair acts like a radio group; both can
        // still be unchecked until the first click.
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleCheckBox.setChecked(true);
                femaleCheckBox.setChecked(false);
            }
        });

        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleCheckBox.setChecked(false);
                femaleCheckBox.setChecked(true);
            }
        });
    }

    public void update(View view) {
        // With no network the method stops here, before any field is read.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.net_no_available));
            return;
        }

        FillUserInfo info = new FillUserInfo();
        newPassword = newPasswordEdit.getText().toString().trim();
        // Trimmed values are compared, so leaving both fields blank passes; the password is then
        // simply left out of the request.
        if (!newPassword.equals(confirmPasswordEdit.getText().toString().trim())) {
            DisplayUtils.showLastToast(context, "两次输入的密码不一致");
            return;
        }
        if (!TextUtils.isEmpty(newPassword)){
            info.setNewpassword(newPassword);
        }

        if (TextUtils.isEmpty(UserSession.getInstance().getUid() + ""))
            DisplayUtils.showLastToast(context, "uid不能为空");
        // The session uid is sent in string form, for example 42 becomes "42".
        info.setUid(UserSession.getInstance().getUid() + "");

        String nickname = nicknameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)){
            info.setNickname(nickname);
        }

        // Gender is the only required field after the password match, so the request is never sent
        // without it.
        if (!maleCheckBox.isChecked() && !femaleCheckBox.isChecked()) {
            DisplayUtils.showLastToast(context, "请选择性别");
            return;
        }
        // A checked male box gives "1"; otherwise the female box must be checked at this point,
        // giving "2".
        info.setSex(maleCheckBox.isChecked() ? 1 + "" : 2 + "");

        String inviteCode = inviteCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inviteCode)){
            info.setInvitation_code(inviteCode);
        }
        Observable<UserCenterInfo> ob = ApiClient.getInstance().getApiService().fillUserInfo(info);
        // The request runs on an IO thread and its results are delivered on the main thread, so
        // the handlers below can show toasts and start activities.
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    private String message;

                    @Override
                    public void onNext(Object result) {
                        handleSubmitResult((UserCenterInfo) result);
                    }

                    public void handleSubmitResult(UserCenterInfo userCenterInfo) {
                        // Only result code 200 shows the success toast and navigates; any other
                        // code leaves the form on screen with no message.
                        if (200 == userCenterInfo.getResult()) {
                            DisplayUtils.showLastToast(context, "提交信息成功！");
                            //在此调转到首页
                            startActivity(new Intent(context, MainActivity.class), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the loading indicator and reports the error
                        // through AppHelper, and the user stays on the form.
                        dismissLoading();
                        AppHelper.showNetworkError(context, e);
                    }
                });
    }


    @Override
    protected void requestRuntimePermissions() {

    }
}
