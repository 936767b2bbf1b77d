package com.umeng.umcrash;

/**
 * Stand-in for the R class of UMeng's APM (crash) SDK, which the app reads one id from. In an
 * Android build a library's R ids are the app's merged ids, so this id is the app's own of the
 * same name.
 */
public final class R {
    public static final class id {
        public static final int image = com.zalratec.mtyl.R.id.image;
    }
}
