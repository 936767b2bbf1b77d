package com.zalratec.mtyl;

import com.zalratec.mtyl.common.MyApplication;

/**
 * The app's own application (MyApplication), started in each test as in a newly started process:
 * the static state that earlier tests left in this JVM is cleared first (Phone.freshPhone).
 * robolectric.properties names it for every test.
 */
public class FreshPhoneApplication extends MyApplication {

    @Override
    public void onCreate() {
        Phone.freshPhone();
        super.onCreate();
    }
}
