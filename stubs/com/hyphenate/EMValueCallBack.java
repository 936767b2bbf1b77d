package com.hyphenate;

/** Stand-in for the Hyphenate chat SDK's EMValueCallBack: the value an SDK operation produced. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
