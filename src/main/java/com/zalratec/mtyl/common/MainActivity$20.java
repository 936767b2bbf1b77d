package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

    /**
     * After the server accepts going offline, this sets user type 0, broadcasts it, then logs out
     * of IM.
     */
    class MainActivity$20 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$20(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleOnlineState((ResponseBaseBean)obj);
        }

        public void handleOnlineState(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(0);
            // The event carries the values read back from the session after the update.
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
            // The session reset and token clear happen in the logout callback, not here.
            ImManager.getInstance().logout2(true, new MainActivity$20$1(this));
        }
    }
