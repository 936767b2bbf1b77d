package com.umeng.umverify.listener;

/** Stand-in for UMeng verify's UMTokenResultListener: the outcome of asking for a one-key sign-in token. */
public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
