package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ConsultingBean;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;

import org.greenrobot.eventbus.EventBus;

    /**
     * Broadcasts how long the current consultation has run, or 0 when there is none.
     */
    class MainActivity$31 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$31(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleLastConsult((LastConsultInfoBean)obj);
        }

        public void handleLastConsult(LastConsultInfoBean data)
        {
            LastConsultInfoBean.InfoEntity info = data.getInfo();
            // Only a 200 result with non-null info and status 1 counts as an ongoing consultation.
            if (data.getResult() == 200 && info != null && info.getStatus() == 1)
            {
                EventBus.getDefault().post(new ConsultingBean(info.getTimedif()));
            } else
            {
                // Listeners receive 0 for every other case, including errors.
                EventBus.getDefault().post(new ConsultingBean(0L));
            }
        }
    }
