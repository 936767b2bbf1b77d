package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.CommonDialog;

    /**
     * Shows the first hospital from the response in a selection dialog.
     */
    class MainActivity$22 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$22(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleAutoHospital((HospitalBean)obj);       }

        public void handleAutoHospital(HospitalBean data)
        {
            // The base handling runs before the result check.
            super.onNext(data);
            if (data.getResult() == 200)
            {
                // Only the first entry is used. An empty list on a 200 result would throw.
                HospitalBean.InfoEntity entity = (HospitalBean.InfoEntity)data.getInfo().get(0);
                (new CommonDialog(mainActivity)).showHospital(entity, false, true, new MainActivity$22$1(this, entity));
            }
        }
    }
