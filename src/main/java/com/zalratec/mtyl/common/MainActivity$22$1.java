package com.zalratec.mtyl.common;

import com.google.gson.Gson;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

    /**
     * Confirm callback for the auto-hospital dialog. It writes the same key as the nearby-hospital
     * flow, so the last confirmed choice wins.
     */
    class MainActivity$22$1
      implements CommonDialog.DialogCallback
    {

        
        final HospitalBean.InfoEntity entity;
        final MainActivity$22 parent;

        MainActivity$22$1(MainActivity$22 mainactivity22, HospitalBean.InfoEntity e)
        {
            parent = mainactivity22;
            entity = e;
        }

        public void onCancel()
        {
        }

        public void onConfirm()
        {
            // Serialized with Gson, in the same format that MainActivity$2$1 writes.
            String json = (new Gson()).toJson(entity);
            PreferenceStore.getPreferences(parent.mainActivity.context).putString("hospital_payment_select_auto", json);
            // Runs after the preference is saved, so it reads the new hospital.
            parent.mainActivity.change();
        }

        public void onDismiss()
        {
        }

        public void onOk()
        {
        }
    }
