package com.zalratec.mtyl.common.uitls.permissions.runtimepermissions;

/**
 * 权限申请的结果。
 */
public abstract class PermissionListener {

    /**
     * 申请的权限都已授予。
     */
    public abstract void onGranted();

    /**
     * permissionName 被拒绝。
     */
    public abstract void onDenied(String permissionName);
}
