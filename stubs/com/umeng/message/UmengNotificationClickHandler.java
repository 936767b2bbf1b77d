package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for UMeng push's UmengNotificationClickHandler: what a tap on a push notification with a custom action does. */
public class UmengNotificationClickHandler {
    /** A tap: a go_custom message goes to dealWithCustomAction; the others open the app, which runs in front here. */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
