package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng's MobclickAgent (analytics). The served analytics 8.0.0 jar fails bytecode
 * verification under Robolectric (VerifyError), and it reports usage to UMeng's servers: here
 * nothing is counted or sent.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPause(Context context) {
    }
}
