/*
 * Asks at runtime, on API 23 and above, for whichever location and storage permissions are not yet
 * granted, all under request code 1. The answer goes either to requestLocation from
 * LocationFragment or to the onPermissionsGranted hook. Below API 23 nothing is requested. It also
 * keeps its own view cache, overriding the one in LocationFragment.
 */
package com.zalratec.mtyl.common.base.ui

import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.zalratec.mtyl.common.uitls.permissions.runtimepermissions.PermissionListener
import com.zalratec.mtyl.common.uitls.permissions.runtimepermissions.PermissionManager
import java.util.ArrayList
import java.util.HashMap

/**
 *  运行时权限 视图缓存
 */
open class PermissionFragment : LocationFragment() {

    //运行时权限(兼容小于23和大于23的)
    protected fun requestLocationAndStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val storagePermission = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                storagePermission.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            // Nothing is requested when all the permissions are already granted, so
            // onRequestPermissionsResult is not called, and neither requestLocation nor
            // onPermissionsGranted runs from here.
            if (storagePermission.size != 0) {
                requestPermissions(storagePermission.toTypedArray(), 1)
            }
        }
    }

    //运行时权限(兼容小于23和大于23的)
    protected fun requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val storagePermission = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (storagePermission.size != 0) {
                requestPermissions(storagePermission.toTypedArray(), 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (permissions.isNotEmpty()) {
                // Only the first permission and its first result decide the outcome. For example,
                // when location and storage are both requested, permissions[0] is
                // ACCESS_COARSE_LOCATION, since it was added first, so only a location grant is
                // acted on and onPermissionsGranted is not called.
                when (permissions[0]) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // For storage, a grant of the first listed storage permission is
                            // enough to call the hook, whatever the second result is.
                            onPermissionsGranted()
                        }
                    }
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // A location grant starts locating at once, through
                            // LocationFragment.requestLocation.
                            requestLocation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Override this to continue work that needs storage; it is called only from
     * onRequestPermissionsResult above.
     */
    open fun onPermissionsGranted() {}

    //运行时权限(兼容小于23和大于23的)
    @TargetApi(Build.VERSION_CODES.M)
    private fun requestManagedPermissions() {
        PermissionManager.getInstance().requestPermissions(activity, PermissionCallback())
    }

    private class PermissionCallback : PermissionListener() {
        override fun onGranted() {

        }

        override fun onDenied(permission: String) {
        }

    }


    private val viewCache = HashMap<Int, View?>()

    /**
     * This map is separate from LocationFragment's: because this class overrides both
     * findViewCached and clearViewCache, LocationFragment's map is not reached through these
     * calls.
     */
    override fun findViewCached(id: Int): View? {
        var result: View? = viewCache[id]
        if (result == null) {
            view?.let {
                result = it.findViewById(id)
                viewCache[id] = result
            }
        }
        return result
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // super.onDestroyView already calls clearViewCache, which dispatches to this override, so
        // this map is cleared there and then again here.
        super.onDestroyView()
        clearViewCache()
    }
}
