package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.orhanobut.logger.Logger;

    /**
     * The response for setting the login port is only logged.
     */
    class MainActivity$3 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$3(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleLoginPortSet((ResponseBaseBean)obj);
        }

        public void handleLoginPortSet(ResponseBaseBean data)
        {
            Logger.e("\u767B\u5F55\u7AEF\u53E3\u8BBE\u7F6E\u6210\u529F");
        }
    }
