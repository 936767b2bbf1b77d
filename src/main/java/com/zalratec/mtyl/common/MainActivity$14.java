package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.ReservationRecordBean;

import java.util.ArrayList;

    /**
     * Handles the reservation-record response and shows the prompt dialog at most once per
     * activity, using hasReservationFlag.
     */
    class MainActivity$14 extends BaseActivity.TokenObserver
    {
        
        final MainActivity mainActivity;

        MainActivity$14(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleReservationRecords((ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>) obj);
        }

        public void handleReservationRecords(ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>> res)
        {
            // Any result other than 200 leaves the stored records and the entry's visibility
            // unchanged.
            if(res.getResult() == 200){
                // Stored on the activity so the dialog callback can read the same list later.
                mainActivity.reservationRecords = res.getInfo();

                if(!mainActivity.reservationRecords.isEmpty()){
                    // 首次获取到预约记录时弹窗提示
                    if(!mainActivity.hasReservationFlag){
                        // Set before the dialog opens, so a later response shows the entry instead
                        // of prompting again.
                        mainActivity.hasReservationFlag = true;
                        // The entry stays hidden while the dialog is up; the callback decides
                        // whether to show it again.
                        mainActivity.showTakeNumber(false);
                        new CommonDialog(mainActivity.context).showTakeNumber(false, true, new MainActivity$14$1(this));
                    }else{
                        mainActivity.showTakeNumber(true);
                    }
                }else{
                    // An empty record list always hides the entry.
                    mainActivity.showTakeNumber(false);
                }
            }
        }
    }
