package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

    /**
     * Applies the status the request was made with, not a value from the response.
     */
    class MainActivity$29 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;
        final UpdateOnlineStateBean updateBean;

        MainActivity$29(MainActivity mainactivity, UpdateOnlineStateBean updateonlinestatebean)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
            this.updateBean = updateonlinestatebean;
        }

        @Override
        public void onNext(Object obj)
        {
            handleStatusUpdate((ResponseBaseBean)obj);
        }

        public void handleStatusUpdate(ResponseBaseBean data)
        {
            // The response body is not inspected; any onNext applies the status.
            UserSession.getInstance().setUserType(updateBean.getStatus());
            // Listeners get the session values after the update.
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }
