/*
 * Listener for an operation that either succeeds with no data or fails with a message.
 */
package com.zalratec.mtyl.common.callback;

public interface MessageCallback {
    void onSuccess();
    void onFailure(String msg);
}
