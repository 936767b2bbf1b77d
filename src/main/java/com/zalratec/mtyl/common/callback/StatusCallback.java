/*
 * Listener that reports success with no data, or failure with a message text.
 */
package com.zalratec.mtyl.common.callback;

public interface StatusCallback {
    void onSuccess();
    void onFailure(String msg);
}
