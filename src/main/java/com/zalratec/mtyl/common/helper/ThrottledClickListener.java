/*
 * Drops any click that arrives less than one second after the last accepted click and forwards the
 * rest to onThrottledClick.
 */
package com.zalratec.mtyl.common.helper;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final  int CLICK_INTERVAL_MS = 1000;
    /**
     * This field is static, so the window is shared by every instance: a tap on one button blocks
     * taps on all others for a second.
     */
    private static  long lastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            return ;
        }
        lastClickTime = currentTime;
        onThrottledClick(view);
    }

    public abstract void onThrottledClick(View view);
}
