/*
 * Before the default Umeng splash pretreatment runs, this turns off in-app message debug mode and
 * sets SplashActivity as the activity to open next, then returns super's result.
 */
package com.zalratec.mtyl.common;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class UMengSplashActivity extends UmengSplashMessageActivity{
    @Override
    public boolean onCustomPretreatment() {
        InAppMessageManager manager = InAppMessageManager.getInstance(this);
        manager.setInAppMsgDebugMode(false);
        manager.setMainActivityPath("com.zalratec.mtyl.common.ui.SplashActivity");
        return super.onCustomPretreatment();
    }
}
