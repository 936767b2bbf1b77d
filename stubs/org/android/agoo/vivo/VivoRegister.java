package org.android.agoo.vivo;

import android.content.Context;

/** Stand-in for UMeng push's vivo channel registrar: this device has no vivo push service, so there is nothing to register with. */
public class VivoRegister {
    public static void register(Context context) {
    }
}
