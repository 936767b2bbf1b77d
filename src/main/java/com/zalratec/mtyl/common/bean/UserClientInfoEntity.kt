/*
 * Bundles the current user id, role code, hospital id, OS string and client version. Default
 * arguments read session and app state each time an instance is built, and @JvmOverloads lets Java
 * callers omit trailing arguments.
 */
package com.zalratec.mtyl.common.bean

import android.os.Build
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper

class UserClientInfoEntity
@JvmOverloads constructor(var uid: String = UserSession.getInstance().uid.toString() + "",
                          var ap: Int = AppHelper.getUserRoleCode(),
                          var hid: String = AppHelper.getCurrentHospitalId(),
                          var os: String = "Android" + android.os.Build.VERSION.RELEASE,
                          var cv: String = "1.5.96") {





    /**
     * 获取android 版本以及厂商型号
     *
     * @return
     */
    val os2: String
        get() {
            // Builds the result by reflection, giving for example "Android10-Brand-Model". Any
            // exception ends the scan early and keeps the partial string, such as
            // "Android10-Brand".
            var os = "Android" + android.os.Build.VERSION.RELEASE
            try {

                var fields = android.os.Build::class.java.declaredFields
                for (f in fields) {
                    f.isAccessible = true
                    if (f.name == "BRAND")
                        os += "-" + f.get(null)
                }
                fields = Build::class.java.declaredFields
                for (f in fields) {
                    f.isAccessible = true
                    if (f.name == "MODEL")
                        os += "-" + f.get(null)
                }
            } catch (e: Exception) {
            }

            return os
        }
}
