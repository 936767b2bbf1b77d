package org.android.agoo.oppo;

import android.content.Context;

/** Stand-in for UMeng push's OPPO channel registrar: this device has no OPPO push service, so there is nothing to register with. */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
