/*
 * Provides the main settings screen. A single onClick switch routes each row to its sub-screen, a
 * web page or a permission request. A new-version badge and a provider-only row are shown in
 * requestRuntimePermissions. exit runs a chain: it reports the user offline, resets the user type,
 * posts an event, and logs out of IM. Only when the IM logout succeeds does logout() clear the
 * session and token and close the screen with RESULT_OK.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.helper.UpdateManager;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.setting.feedback.FeedbackListActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.permissions.runtimepermissions.PermissionListener;
import com.zalratec.mtyl.common.uitls.permissions.runtimepermissions.PermissionManager;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles all row clicks through onClick below, dispatching on the view id.
 */
public class SettingActivity extends BaseSwipeActivity implements View.OnClickListener{
    private TextView newVersionText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        TextView titleView = findViewById(R.id.title);
        newVersionText = findViewById(R.id.tvNewVersion_Setting);
        titleView.setText(getString(R.string.setting));
    }

    @Override
    protected void requestRuntimePermissions() {
        // Any exception from the version check is only logged, and the badge keeps its layout
        // default visibility.
        try {
            // 检测是否有新版本
            if (UpdateManager.getInstance().hasNewVersion()) {
                newVersionText.setVisibility(View.VISIBLE);
            } else {
                newVersionText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e("获取版本信息异常 >> " + e.getMessage());
            e.printStackTrace();
        }
        if (AppHelper.isProvider()) findViewById(R.id.tvMedicalRelevance).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvAccountSet).setOnClickListener(this);
        findViewById(R.id.tvMessageSet).setOnClickListener(this);
        findViewById(R.id.tvOpinionFeedback).setOnClickListener(this);
        findViewById(R.id.tvUserProtocol).setOnClickListener(this);
        findViewById(R.id.tvUserManual).setOnClickListener(this);
        findViewById(R.id.tvPermissions).setOnClickListener(this);
        findViewById(R.id.arlVersionInfo).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Its listener is set even when the row stays hidden for non-providers.
        findViewById(R.id.tvMedicalRelevance).setOnClickListener(this);
    }

    public void exit(View v) {
        // Sends online state 0 with the user id and getSex2(). The local logout only continues
        // once this request's response arrives.
        UpdateOnlineStateBean bean = new UpdateOnlineStateBean(0, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2());
        ApiClient.getInstance().getApiService().updateOnlineState(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object bean) {
                        handleResponse((ResponseBaseBean) bean);
                    }
                    public void handleResponse(ResponseBaseBean bean) {
                        // Sets the user type to 0 before posting, so the event carries the reset
                        // type.
                        UserSession.getInstance().setUserType(0);
                        EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                        // The IM callbacks are marshalled onto the UI thread with runOnUiThread
                        // before touching views or finishing the activity.
                        ImManager.getInstance().logout2(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(() -> logout());
                            }

                            @Override
                            public void onError(int code, String error) {
                                // On an IM logout error, only the indicator is dismissed; the
                                // session and token stay in place.
                                runOnUiThread(() -> dismissLoadingOnUi());
                            }

                            private void dismissLoadingOnUi() {
                                dismissLoading();
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                });
    }

    /**
     * Clears the session before the token, then returns RESULT_OK so the caller can tell the user
     * has logged out.
     */
    final void logout() {
        UserSession.getInstance().reset(SettingActivity.this);
        ApiClient.getInstance().clearToken();
        dismissLoading();
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvAccountSet:
                startActivity(new Intent(this, SetAccountActivity.class));
                break;
            case R.id.tvMessageSet:
                startActivity(new Intent(this, MessageSetActivity.class));
                break;
            case R.id.tvOpinionFeedback:
                startActivity(new Intent(this, FeedbackListActivity.class));
                break;
            case R.id.tvUserProtocol:
                H5Activity.startActivity(context,"https://www.medapp.example/html/user-agreement.html", 0);
                break;
            case R.id.tvUserManual:
                H5Activity.startActivity(context,"https://www.medapp.example/html/user-manual-user.html", 0);
                break;
            case R.id.tvPermissions:
                // The permission callbacks are empty, so the toast is the only feedback the user
                // gets.
                requestPermissions();
                DisplayUtils.showLastToast(context,"点击时无响应动作即为修复完成");
                break;
            case R.id.tvMedicalRelevance:
                startActivity(new Intent(this, MedicalRelevanceSettingActivity.class));
                break;
            case R.id.arlVersionInfo:
                startActivity(new Intent(this, VersionInfoActivity.class));
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Marked for API 23, the level where runtime permissions begin.
     */
    @TargetApi(23)
    private void requestPermissions() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permissionName) {

            }
        });
    }
}
