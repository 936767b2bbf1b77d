/*
 * Holds the application context in a single instance that is set once through init.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;

/**
 * 应用启动时记下的 Application context。
 */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Storing getApplicationContext means an activity passed in is not kept alive by this
        // holder.
        this.context = context.getApplicationContext();
    }
}
