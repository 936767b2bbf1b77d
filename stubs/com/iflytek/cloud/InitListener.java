package com.iflytek.cloud;

/** Stand-in for iFlytek speech's InitListener: told when a speech engine is ready, with ErrorCode.SUCCESS. */
public interface InitListener {
    void onInit(int code);
}
