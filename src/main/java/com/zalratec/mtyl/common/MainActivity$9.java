package com.zalratec.mtyl.common;

import android.content.Intent;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.mvvm.patient.bean.StoreInfoBean;
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.OrderPromptActivity;

import java.util.ArrayList;

    /**
     * Same as the type-3 prompt but with type 4. It opens the order prompt for the first store
     * when the response has entries.
     */
    class MainActivity$9 extends BaseActivity.ResponseObserver
    {

        
        final MainActivity mainActivity;
        final StoreInfoBean[] storeArr;

        MainActivity$9(MainActivity mainactivity, StoreInfoBean astoreinfobean[])
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
            this.storeArr = astoreinfobean;
        }

        @Override
        public void onNext(Object obj)
        {
            handleResult((ResponseDataBaseBean)obj);
        }

        @Override
        public void handleResult(ResponseDataBaseBean data)
        {
            super.handleResult(data);
            // Nothing opens unless the result is 200 and the list is non-empty. storeArr must have
            // at least one element.
            if (data.getResult() == 200 && !((ArrayList)data.getInfo()).isEmpty())
            {
                Intent intent = new Intent(mainActivity.getApplicationContext(), OrderPromptActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context.
                intent.setFlags(0x10000000);
                intent.putExtra("hospital_id", storeArr[0].getHospital_id());
                intent.putExtra("merchant_id", storeArr[0].getId());
                intent.putExtra("type", 4);
                mainActivity.getApplicationContext().startActivity(intent);
            }
        }
    }
