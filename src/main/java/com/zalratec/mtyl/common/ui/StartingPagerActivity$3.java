package com.zalratec.mtyl.common.ui;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AesUtils;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

class StartingPagerActivity$3 extends BaseActivity.TokenObserver {

    /**
     * @param activity 构造此对象的类
     */
    StartingPagerActivity$3(StartingPagerActivity activity) {
        activity.super();
        this.activity = activity;
    }

    final StartingPagerActivity activity;


    @Override
    public void onNext(Object o) {
        handleLoginResult((LoginSuccessBean) o);
    }

    public void handleLoginResult(LoginSuccessBean loginSuccessBean) {
        this.activity.loginInfo =loginSuccessBean;
        if (200 == loginSuccessBean.getResult()) {
            LoginSuccessBean.InfoEntity info =  loginSuccessBean.getInfo();
            Logger.e(loginSuccessBean.toString());
            UserSession session = UserSession.getInstance();
            session.setAuthorized(true);
            session.setVerified(true);
            session.loadUserInfo(info);
            session.setLoginAccount(this.activity.account);
            try {
                session.setPassword(AesUtils.getInstance().decrypt(this.activity.password,"PLACEHOLDER_KEY2"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            session.setLoginInfo(loginSuccessBean);
            PreferenceStore.getPreferences(this.activity.context).put("token",loginSuccessBean.getInfo().getToken());
            PreferenceStore.getPreferences(this.activity.context).put("uid",info.getUser().getId());
            this.activity.handler.sendEmptyMessage(2);
        }else{
            this.activity.handler.sendEmptyMessage(1);
            DisplayUtils.showLastToast(this.activity.context, loginSuccessBean.getError());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.dismissLoading();
        AppHelper.showNetworkError(this.activity.context, throwable);
        this.activity.handler.sendEmptyMessage(1);
    }
}
