/*
 * Turns the system's screen-on, screen-off and unlock broadcasts into calls on a
 * ScreenStateListener. begin registers a new receiver on the stored context every time it is
 * called, so two calls deliver each event twice.
 */
package com.zalratec.mtyl.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕亮、灭与解锁的监听。
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        /**
         * Called when the keyguard is gone after the device wakes, meaning the user has unlocked
         * it.
         */
        void onUserPresent();
    }

    private final Context context;

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter();
        // Android delivers the screen on and off broadcasts only to receivers registered in code,
        // not in the manifest, which is why this uses registerReceiver.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each comparison puts the constant first, so a null action matches no branch
                // instead of throwing.
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }
}
