/*
 * Compares the permissions the manifest declares with those already granted, then either reports
 * success at once or asks the user for the rest in one request.
 */
package com.zalratec.mtyl.common.uitls.permissions.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请清单里声明、还没授予的运行时权限。
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * The answer returns to the activity's onRequestPermissionsResult under this code, not to the
     * listener.
     */
    private static final int REQUEST_CODE = 0x1001;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 全都已授予时立即 onGranted；否则向用户申请还缺的（结果回到页面的 onRequestPermissionsResult）。
     */
    public void requestPermissions(Activity activity, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : declaredPermissions(activity)) {
            // Permissions granted at install time pass this check, so only the ones that still
            // need the user are collected.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    private String[] declaredPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest declares
            // none; that case and a missing package both yield an empty list, so onGranted runs.
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
