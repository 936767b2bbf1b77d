/*
 * Listener that receives a typed result, a failure message, or a completion signal.
 */
package com.zalratec.mtyl.common.callback;

public interface ResultCallback<T> {
    void onResult(T result);
    void onFailure(String msg);
    void onComplete();
}
