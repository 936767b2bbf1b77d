package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

    /**
     * After the server accepts going online, this sets user type 1 and broadcasts the new state.
     */
    class MainActivity$23 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$23(MainActivity mainactivity)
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
            // The event is built from the session values, so listeners see the type just set.
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }
