package com.zalratec.mtyl.common.ui.account;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;

class BindPhoneNumberActivity$3 extends BaseActivity.TokenObserver {
    /**
     * @param activity 构造此对象的类
     */
    BindPhoneNumberActivity$3(BindPhoneNumberActivity activity) {
        activity.super();
        this.activity = activity;
    }

    final BindPhoneNumberActivity activity;


    @Override
    public void onNext(Object o) {
        handleBindResult((ResponseBaseBean) o);
    }

    public void handleBindResult(ResponseBaseBean loginSuccessBean) {
        activity.dismissLoading();
        if (loginSuccessBean.getResult()==200) {
            UserSession.getInstance().setLoginAccount(activity.phone);
            UserSession.getInstance().setPhone(activity.phone);
            PreferenceHelper.getInstance(activity.context).put("account",activity.phone);
            DisplayUtils.showLastToast(activity.context, loginSuccessBean.getInfo());
            activity.onBackPressed();
        }else{
            DisplayUtils.showLastToast(activity.context, loginSuccessBean.getError());
        }
    }

}
