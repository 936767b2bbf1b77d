package org.android.agoo.huawei;

import android.app.Application;

/** Stand-in for UMeng push's Huawei channel registrar: this device has no Huawei push service, so there is nothing to register with. */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
