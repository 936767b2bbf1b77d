package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

    /**
     * Handles the doctor-info response by updating the session, broadcasting the data, and saving
     * the doctor into chat storage.
     */
    class MainActivity$28 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$28(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleDoctorInfo((DoctorInfoBean)obj);
        }

        public void handleDoctorInfo(DoctorInfoBean data)
        {
            // Any result other than 200 shows the server error. A 200 with null info does nothing.
            if (200 == data.getResult())
            {
                if (data.getInfo() != null)
                {
                    UserSession.getInstance().updateDoctorInfo(data);
                    // The raw response bean itself is posted as the event.
                    EventBus.getDefault().post(data);
                    LoginSuccessBean bean = UserSession.getInstance().getLoginInfo();
                    if (bean != null)
                    {
                        // The doctor is read back from the login info after updateDoctorInfo, so
                        // the stored entity reflects the new data.
                        LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctorInfo = bean.getInfo().getUser().getDoctor_info();
                        ChatDataStore.upsertUser(new DoctorEntity(null, Integer.valueOf(doctorInfo.getUid()), doctorInfo.getName(), doctorInfo.getHeadimage()));
                    } else
                    {
                        // Without login info, only a toast is shown and nothing is saved.
                        DisplayUtils.showLastToast(mainActivity.context, "loginSuccessBean\u4E3A\u7A7A");
                    }
                }
            } else
            {
                mainActivity.showErrorDialog(data.getError(), false);
            }
        }
    }
