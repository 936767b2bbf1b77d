package com.zalratec.mtyl.common;

import com.google.gson.Gson;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

    /**
     * Confirm callback for the nearby-hospital dialog. The other callbacks do nothing.
     */
    class MainActivity$2$1 implements com.zalratec.mtyl.common.uitls.CommonDialog.DialogCallback
    {

        
        
        
        final HospitalBean.InfoEntity entity;
        final MainActivity$2 parent;
        MainActivity$2$1(MainActivity$2 mainactivity2, HospitalBean.InfoEntity e){
            parent = mainactivity2;
            entity = e;
        }

        @Override
        public void onConfirm()
        {
            // The entity is stored as Gson JSON under this key. Any reader must parse the same
            // shape.
            String json = (new Gson()).toJson(entity);
            PreferenceStore.getPreferences(parent.mainActivity.context).putString("hospital_payment_select_auto", json);
            // change() runs only after the preference is written, so it sees the new selection.
            parent.mainActivity.change();
        }

        @Override
        public void onOk()
        {
        }

        @Override
        public void onDismiss()
        {
        }

        @Override
        public void onCancel()
        {
        }
    }
