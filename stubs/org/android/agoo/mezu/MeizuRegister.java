package org.android.agoo.mezu;

import android.content.Context;

/** Stand-in for UMeng push's Meizu channel registrar: this device has no Meizu push service, so there is nothing to register with. */
public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
