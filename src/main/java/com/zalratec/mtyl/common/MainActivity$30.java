package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

    /**
     * After the online request succeeds, this sets user type 1 and broadcasts it.
     */
    class MainActivity$30 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$30(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleOnlineStateOn((ResponseBaseBean)obj);
        }

        public void handleOnlineStateOn(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(1);
            // The event reads the type back from the session, so listeners see 1.
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }
