package org.android.agoo.xiaomi;

import android.content.Context;

/** Stand-in for UMeng push's Xiaomi channel registrar: this device has no Xiaomi push service, so there is nothing to register with. */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
