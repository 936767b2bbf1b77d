/*
 * Callbacks a presenter drives: loading indicator, messages, and Context access.
 */
package com.zalratec.mtyl.common.base;

import android.content.Context;

public interface BaseView {

    void showLoading2();

    void dismissLoading2();

    void showMsg(String msg);

    Context getContext();
}
