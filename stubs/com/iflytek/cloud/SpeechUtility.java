package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek speech's SpeechUtility. iFlytek is not served, and the real SDK needs its
 * native libraries and iFlytek's cloud, whose app id ("appid=...") is not needed here.
 */
public class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
