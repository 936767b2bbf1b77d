package com.zalratec.mtyl.common;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;

    /**
     * Saves the fetched user info locally.
     */
    class MainActivity$19 extends BaseActivity.TokenObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$19(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            saveUserInfo((UserInfoBean)obj);
        }

        public void saveUserInfo(UserInfoBean data)
        {
            ChatDataStore.saveUserInfo(data);
            // Only tab 1 shows the specialist contacts, so only then does that fragment need a
            // refresh to pick up the saved info.
            if(mainActivity.currentTab == 1) {
                mainActivity.specialistContactsFragment.refresh();
            }
        }
    }
