package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

import java.util.Iterator;

    /**
     * Finds the hospital with the fixed id in the list and saves it under the "auto2" preference
     * key.
     */
    class MainActivity$21 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$21(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            saveAutoHospitalList((HospitalBean)obj );
        }

        public void saveAutoHospitalList(HospitalBean data)
        {
            // The base handling runs before the result check.
            super.onNext(data);
            if (data.getResult() == 200)
            {
                // If several entries match the id, each one overwrites the last, so the final
                // match wins.
                Iterator iterator = data.getInfo().iterator();
                
                do
                {
                    if (!iterator.hasNext())
                    {
                        return;
                    }
                    HospitalBean.InfoEntity entity = (HospitalBean.InfoEntity)iterator.next();
                    if (entity.getHospital_id().equals("42920314-2"))
                    {
                        // The JSON is built by hand. Name and imgurl are inserted raw, so quotes
                        // in them would break the JSON. lng and lat are written as bare numbers.
                        String json = (new StringBuilder("{\"hospital_id\":\"")).append(entity.getHospital_id()).append("\",\"").append("imgurl").append("\":\"").append(entity.getImgurl()).append("\",").append("\"name\":").append("\"").append(entity.getName()).append("\",\"lng\":").append(entity.getLng()).append(",\"lat\":").append(entity.getLat()).append("}").toString();
                        PreferenceStore.getPreferences(mainActivity.context).putString("hospital_payment_select_auto2", json);
                    }
                } while (true);
            }
        }
    }
