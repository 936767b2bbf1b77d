/*
 * Lets a logged-in user switch among three roles: patient, doctor and specialist. Each role is
 * shown as a selectable row with a check icon. Tapping a row shows a loading indicator, marks that
 * row selected and starts the matching request method. Each request method checks for a stored
 * token, refetches login info for the session uid and stores it in UserSession. A doctor or
 * specialist switch finishes at once only when the returned roles already hold a matching code;
 * otherwise the apply status decides between an application screen, an audit screen or, for
 * specialist only, finishing. Each finish method records the role code in UserSession and
 * preferences, then exitAccount restarts the app from MainActivity.
 */
package com.zalratec.mtyl.common.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.DoctorApplyStatusBean;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.auth.AuditDoctorInfoActivity;
import com.zalratec.mtyl.common.ui.auth.LoginDoctorOrSpecialistClientBeforeActivity;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.DisplayUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeRoleActivity extends BaseSwipeActivity  {
    private TextView titleText;
    private LinearLayout backLayout;
    private ImageView closeButton;
    /**
     * Each row tap marks its own row selected and clears the other two right away. The select
     * icons below change only when a finish method runs.
     */
    private RelativeLayout patientLayout,doctorLayout,specialistLayout;
    private ImageView patientSelect,doctorSelect,specialistSelect;
    private int currentRole;
    private LoginInfoBean loginInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every view field stays null until this method runs, and both initListener and
        // requestRuntimePermissions dereference them.
        setContentView(R.layout.activity_change_role);

        backLayout = (LinearLayout) findViewById(R.id.left_iv_layout);
        closeButton = (ImageView) findViewById(R.id.close);

        titleText = (TextView) findViewById(R.id.main_title_text_view);
        titleText.setText(getString(R.string.change_role));
        patientLayout = findViewById(R.id.arlPatient);
        doctorLayout = findViewById(R.id.arlDoctor);
        specialistLayout = findViewById(R.id.arlSpecialist);
        patientSelect = findViewById(R.id.ivPatientSelect);
        doctorSelect = findViewById(R.id.ivDoctorSelect);
        specialistSelect = findViewById(R.id.ivSpecialistSelect);
    }

    @Override
    protected void initListener() {
        // Only the close icon gets a handler here; it leaves through onBackPressed without
        // switching roles.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        patientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is dismissed either by the empty-token branch of the request
                // method or by exitAccount once a switch completes.
                showLoading("切换中...");
                doctorLayout.setSelected(false);
                patientLayout.setSelected(true);
                specialistLayout.setSelected(false);
                requestPatientSwitch();
             }
        });
        doctorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("切换中...");
                doctorLayout.setSelected(true);
                patientLayout.setSelected(false);
                specialistLayout.setSelected(false);
                requestDoctorSwitch();
            }
        });
        specialistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("切换中...");
                specialistLayout.setSelected(true);
                doctorLayout.setSelected(false);
                patientLayout.setSelected(false);
                requestSpecialistSwitch();
            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {
        // Marks the row that matches getSex2(): 0 is patient, 1 is doctor and 2 is specialist.
        // These are the same values the finish methods pass to setSex. Any other value leaves all
        // rows unmarked.
        if (UserSession.getInstance().getSex2() == 0) {
                patientLayout.setSelected(true);
                patientSelect.setVisibility(View.VISIBLE);
        } else if(UserSession.getInstance().getSex2() == 1){
            doctorSelect.setVisibility(View.VISIBLE);
            doctorLayout.setSelected(true);
        } else if(UserSession.getInstance().getSex2() == 2){
            specialistSelect.setVisibility(View.VISIBLE);
            specialistLayout.setSelected(true);
        }

    }

    /**
     * Refetches login info before deciding, so the role check uses the server's current roles
     * rather than cached ones. If the login-info result is not 200, nothing further happens in
     * this method.
     */
    private void requestSpecialistSwitch() {
        // The empty-string default makes a missing key take the same path as an empty token.
        String token=(String) PreferenceStore.getPreferences(this).get("token","");
        // With no stored token, no request is made and the user only sees a toast. The loading
        // shown by the click handler is dismissed on this path.
        if(TextUtils.isEmpty(token)){
            dismissLoading();
            DisplayUtils.showLastToast(context,"token为空,请退出重新登录！");
            return;
        }
        // The uid is concatenated to "" because getLoginInfo takes a String here. subscribeOn(io)
        // runs the call off the main thread, and observeOn(mainThread) delivers onNext on the UI
        // thread, where views are changed and activities started.
        ApiClient.getInstance().getApiService().getLoginInfo("" + UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        LoginSuccessBean loginSuccessBean= (LoginSuccessBean) o;
                        if(loginSuccessBean.getResult()==200){
                            List<Integer> list =loginSuccessBean.getInfo().getUser().getRoles();
                            LoginSuccessBean.InfoEntity loginInfoBean=loginSuccessBean.getInfo();
                            //保存用户资料
                            UserSession.getInstance().loadUserInfo(loginInfoBean);
                            UserSession.getInstance().setLoginInfo(loginSuccessBean);
                            // The roles have to be stored before the check below, because that
                            // check reads them back through getRoles2() instead of using list.
                            UserSession.getInstance().setRoles(list);
                            //无专家角色时先查询申请状态
                            if(!UserSession.getInstance().getRoles2().contains(3) && !UserSession.getInstance().getRoles2().contains(4)){
                                showLoading();
                                ApiClient.getInstance().getApiService().getDoctorApplyStatus(UserSession.getInstance().getUid())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TokenObserver() {
                                            @Override
                                            public void onNext(Object o) {
                                                super.onNext(o);
                                                ResponseDataBaseBean<DoctorApplyStatusBean> responseDataBaseBean= (ResponseDataBaseBean<DoctorApplyStatusBean> ) o;
                                                if(responseDataBaseBean.getResult()==200){
                                                    // Example: apply_status 0 opens
                                                    // LoginDoctorOrSpecialistClientBeforeActivity with
                                                    // 2. Status 1, 2 or 4 opens AuditDoctorInfoActivity
                                                    // with 2. Status 3 finishes the switch. Any other
                                                    // value leaves the user on this screen.
                                                    switch (responseDataBaseBean.getInfo().getApply_status()){
                                                        case 0:
                                                            LoginDoctorOrSpecialistClientBeforeActivity.Companion.start(context,2);
                                                            break;
                                                        case 1:
                                                        case 2:
                                                        case 4:
                                                            AuditDoctorInfoActivity.startActivity(context, 2);
                                                            break;
                                                        case 3:
                                                            finishSpecialistSwitch();
                                                            break;
                                                    }

                                                }else {
                                                    // A non-200 apply-status result shows the server's
                                                    // error text instead of navigating.
                                                    DisplayUtils.showLastToast(context, responseDataBaseBean.getError());
                                                }
                                            }
                                        });
                            }else {
                                finishSpecialistSwitch();
                            }
                        }
                    }
                });
    }

    /**
     * Shows only the specialist icon, then stores 2 through setSex and under the identity_type
     * preference; requestRuntimePermissions maps that same value to the specialist row. It also
     * sets the second-password flag before restarting through exitAccount.
     */
    final void finishSpecialistSwitch() {
        patientSelect.setVisibility(View.GONE);
        doctorSelect.setVisibility(View.GONE);
        specialistSelect.setVisibility(View.VISIBLE);
        UserSession.getInstance().setSex(2);
        PreferenceStore.getPreferences(this).put("identity_type", 2);
        UserSession.getInstance().setSecPwdSet(true);
        exitAccount();
    }

    /**
     * Follows the same token check and login-info refresh as the specialist path, but tests the
     * returned list directly, against codes 2, 6, 7 and 9.
     */
    private void requestDoctorSwitch() {
        String token=(String) PreferenceStore.getPreferences(this).get("token","");
        if(TextUtils.isEmpty(token)){
            dismissLoading();
            DisplayUtils.showLastToast(context,"token为空,请退出重新登录！");
            return;
        }
        ApiClient.getInstance().getApiService().getLoginInfo("" + UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        LoginSuccessBean loginSuccessBean= (LoginSuccessBean) o;
                        if(loginSuccessBean.getResult()==200){
                            List<Integer> list =loginSuccessBean.getInfo().getUser().getRoles();
                            LoginSuccessBean.InfoEntity loginInfoBean=loginSuccessBean.getInfo();
                            //保存用户资料
                            UserSession.getInstance().loadUserInfo(loginInfoBean);
                            UserSession.getInstance().setLoginInfo(loginSuccessBean);
                            UserSession.getInstance().setRoles(list);
                            //无医生角色时先查询申请状态
                            if(!list.contains(2) && !list.contains(6) && !list.contains(7) && !list.contains(9)){
                                showLoading();
                                ApiClient.getInstance().getApiService().getDoctorApplyStatus(UserSession.getInstance().getUid())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TokenObserver() {
                                            @Override
                                            public void onNext(Object o) {
                                                super.onNext(o);
                                                ResponseDataBaseBean<DoctorApplyStatusBean> responseDataBaseBean= (ResponseDataBaseBean<DoctorApplyStatusBean> ) o;
                                                if(responseDataBaseBean.getResult()==200){
                                                    DoctorApplyStatusBean bean=responseDataBaseBean.getInfo();
                                                   // Unlike the specialist path, status 3 leads to the
                                                   // same start(context, 1) as status 0, so this query
                                                   // never completes the switch itself. Status 1, 2 or
                                                   // 4 opens the audit screen with 1.
                                                   switch (bean.getApply_status()){
                                                       case 0:
                                                       case 3:
                                                           LoginDoctorOrSpecialistClientBeforeActivity.Companion.start(context,1);
                                                           break;
                                                       case 1:
                                                       case 2:
                                                       case 4:
                                                           AuditDoctorInfoActivity.startActivity(context, 1);
                                                               break;
                                                   }

                                                }else {
                                                    // Shows the server's error text when the status
                                                    // query returns anything other than 200.
                                                    DisplayUtils.showLastToast(context, responseDataBaseBean.getError());
                                                }
                                            }
                                        });
                            }else {
                                finishDoctorSwitch();
                            }
                        }
                    }
                });
    }

    /**
     * Shows only the doctor icon and stores 1 through setSex and the identity_type preference, the
     * value requestRuntimePermissions maps to the doctor row, before restarting.
     */
    final void finishDoctorSwitch() {
        patientSelect.setVisibility(View.GONE);
        doctorSelect.setVisibility(View.VISIBLE);
        specialistSelect.setVisibility(View.GONE);
        UserSession.getInstance().setSex(1);
        PreferenceStore.getPreferences(context).put("identity_type",1);
        UserSession.getInstance().setSecPwdSet(true);
         exitAccount();
    }

    /**
     * A patient switch needs no role check or application. The fresh login data is saved only on
     * result 200, but finishPatientSwitch runs for any result.
     */
    private void requestPatientSwitch() {
        String token=(String) PreferenceStore.getPreferences(this).get("token","");
        if(TextUtils.isEmpty(token)){
            dismissLoading();
            DisplayUtils.showLastToast(context,"token为空,请退出重新登录！");
            return;
        }
        ApiClient.getInstance().getApiService().getLoginInfo("" + UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        LoginSuccessBean loginSuccessBean= (LoginSuccessBean) o;
                        if(loginSuccessBean.getResult()==200){
                            List<Integer> list =loginSuccessBean.getInfo().getUser().getRoles();
                            LoginSuccessBean.InfoEntity loginInfoBean=loginSuccessBean.getInfo();
                            //保存用户资料
                            UserSession.getInstance().loadUserInfo(loginInfoBean);
                            UserSession.getInstance().setLoginInfo(loginSuccessBean);
                            UserSession.getInstance().setRoles(list);
                            finishPatientSwitch();
                        }else {
                            finishPatientSwitch();
                        }
                    }
                });
    }

    /**
     * Shows only the patient icon and stores 0, the value requestRuntimePermissions maps to the
     * patient row, through setSex and the identity_type preference, then restarts.
     */
    final void finishPatientSwitch() {
        patientSelect.setVisibility(View.VISIBLE);
        doctorSelect.setVisibility(View.GONE);
        specialistSelect.setVisibility(View.GONE);
        UserSession.getInstance().setSex(0);
        PreferenceStore.getPreferences(this).put("identity_type", 0);
        UserSession.getInstance().setSecPwdSet(true);
        exitAccount();
    }
    /**
     * Finishes the activities held by ActivityStack and clears it, then starts MainActivity so the
     * app reopens under the new role. The loading indicator is dismissed before this screen leaves
     * through onBackPressed.
     */
    public void exitAccount() {
        ActivityStack.getInstance().finishAllActivities();
        ActivityStack.getInstance().clearActivityStack();
        startActivity(new Intent(context, MainActivity.class));
        dismissLoading();
        onBackPressed();
    }
}
