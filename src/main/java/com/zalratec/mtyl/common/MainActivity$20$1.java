package com.zalratec.mtyl.common;

import com.hyphenate.EMCallBack;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;

    /**
     * Result callback for the IM logout.
     */
    class MainActivity$20$1 implements EMCallBack
    {

        
        final MainActivity$20 parent;

        MainActivity$20$1(MainActivity$20 mainactivity20)
        {
            parent = mainactivity20;
        }

        @Override
        public void onError(int i, String s)
        {
            // The IM callback may arrive off the main thread, so dismissing the loading view is
            // posted to the UI thread.
            parent.mainActivity.runOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    hideLoading();
                }
            });
        }

        private void hideLoading()
        {
            parent.mainActivity.dismissLoading();
        }

        @Override
        public void onProgress(int i, String s)
        {
        }

        @Override
        public void onSuccess()
        {
            // On success the local session is reset first, then the API token is cleared.
            UserSession.getInstance().reset(parent.mainActivity.context);
            ApiClient.getInstance().clearToken();
        }
    }
