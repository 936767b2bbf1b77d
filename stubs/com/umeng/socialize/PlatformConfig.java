package com.umeng.socialize;

/** Stand-in for UMeng share's PlatformConfig: the app's ids on the share platforms, which no share here uses (see ShareAction). */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
