package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's TbsListener: progress of downloading and installing the X5 core. */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
