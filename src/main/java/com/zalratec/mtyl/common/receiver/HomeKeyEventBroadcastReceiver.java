/*
 * Turns the system broadcast for closing dialogs into calls on a HomeKeyHelper.HomeKeyListener,
 * choosing which call from the broadcast's reason extra.
 */
package com.zalratec.mtyl.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.mtyl.common.helper.HomeKeyHelper;

/**
 * 收系统关闭对话框的广播（按 HOME 键或最近任务键时发出），按其 reason 告诉监听者按的是哪个键。
 */
public class HomeKeyEventBroadcastReceiver extends BroadcastReceiver {

    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final HomeKeyHelper.HomeKeyListener listener;

    public HomeKeyEventBroadcastReceiver(HomeKeyHelper.HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored, and so is every broadcast when the
        // receiver was built with a null listener.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || listener == null) {
            return;
        }
        String reason = intent.getStringExtra(KEY_REASON);
        // A missing reason, or any reason other than the home or recent-apps values, triggers no
        // callback.
        if (REASON_HOME_KEY.equals(reason)) {
            listener.onHomePressed();
        } else if (REASON_RECENT_APPS.equals(reason)) {
            listener.onRecentPressed();
        }
    }
}
