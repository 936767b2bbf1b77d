package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for Tencent X5's TbsDownloader: the X5 core is not downloaded here (see QbSdk), so nothing starts. */
public class TbsDownloader {
    public static void startDownload(Context context) {
    }
}
