package com.umeng.message;

/** Stand-in for UMeng push's IUmengRegisterCallback: the outcome of registering this device for push. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
