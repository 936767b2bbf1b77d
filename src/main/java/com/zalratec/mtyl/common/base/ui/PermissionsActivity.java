package com.zalratec.mtyl.common.base.ui;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.model.LatLng;
import com.orhanobut.logger.Logger;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.helper.LocationHelper;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.patient.bean.City;
import com.zalratec.publicutils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 运行时权限: asks for the location permission and locates once it is held, the way LocationFragment
 * does for fragments. A refused permission is reported to the screen: permissionRejectL for location,
 * permissionRejectRW for storage.
 */
public abstract class PermissionsActivity extends AppCompatActivity {
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_CAMERA = 2;
    private Runnable onCameraGranted;

    /**
     * Locates at once when the permission is already held, else asks for it; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * Asks for the camera; onGranted runs once the user allows it (a refusal runs nothing).
     */
    public void requestCameraPermission(Runnable onGranted) {
        onCameraGranted = onGranted;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * 定位: one fix; a good one is stored in SelectionStore and its city posted as a City event.
     */
    protected void requestLocation() {
        new LocationHelper(this, location -> {
            if (location == null) {
                SelectionStore.getInstance().setInitialized(false);
                DisplayUtils.showShortToastQuietly(this, R.string.no_gps);
            } else if (location.getErrorCode() == 0) {
                String city = location.getCity();
                SelectionStore.getInstance().setDefaultName(city);
                SelectionStore.getInstance().setInitialized(true);
                SelectionStore.getInstance().setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                SelectionStore.getInstance().setLocationReady(true);
                City located = new City(city, "gps");
                located.setDistrict(location.getDistrict());
                located.setAdCode(location.getAdCode());
                EventBus.getDefault().post(located);
            } else {
                Logger.e("location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }).startLocating();
    }

    /**
     * 定位权限被拒绝
     */
    public void permissionRejectL() {
    }

    /**
     * 读写权限被拒绝
     */
    public void permissionRejectRW() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean locationGranted = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            switch (permissions[i]) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (granted) {
                        locationGranted = true;
                    } else {
                        permissionRejectL();
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (!granted) {
                        permissionRejectRW();
                    }
                    break;
            }
        }
        if (requestCode == REQUEST_LOCATION && locationGranted) {
            requestLocation();
        }
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && onCameraGranted != null) {
            onCameraGranted.run();
        }
    }
}
