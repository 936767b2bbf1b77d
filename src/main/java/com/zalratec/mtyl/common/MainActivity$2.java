package com.zalratec.mtyl.common;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.CommonDialog;

    /**
     * Handles the nearest-hospital response for the location captured at request time.
     */
    class MainActivity$2 extends BaseActivity.TokenObserver
    {

        final LatLng location;
        final MainActivity mainActivity;

        MainActivity$2(MainActivity mainactivity, LatLng latlng)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
            this.location = latlng;
        }

        @Override
        public void onNext(Object obj)
        {
            handleNearestHospital((HospitalBean)obj);
        }
        public void handleNearestHospital(HospitalBean data)
        {
            // A null body is ignored.
            if (data == null)
            {
                return;
            }
            // Only the first entry is used. An empty info list would throw here, since only null
            // is checked.
            HospitalBean.InfoEntity entity = (HospitalBean.InfoEntity)data.getInfo().get(0);
            if (entity == null)
            {
                return;
            }

            // 距离当前位置100公里以内才提示
            LatLng hospitalloc = new LatLng(entity.getLat(), entity.getLng());
            // The distance from calculateLineDistance is in metres, so 100000F is 100 km. A
            // hospital 120,000 m away gets no dialog.
            if (AMapUtils.calculateLineDistance(location, hospitalloc) < 100000F)
            {
                (new CommonDialog(mainActivity)).showHospital(entity, false, true, new MainActivity$2$1(this, entity));
                // Auto-login is set only when the dialog is shown.
                UserSession.getInstance().setAutoLogin(true);
            }
        }
    }
