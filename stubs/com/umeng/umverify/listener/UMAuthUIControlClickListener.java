package com.umeng.umverify.listener;

import android.content.Context;

/** Stand-in for UMeng verify's UMAuthUIControlClickListener: taps on the sign-in page's controls. */
public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
