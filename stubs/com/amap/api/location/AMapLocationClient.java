// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api:location), which needs AMap's
// positioning service. This one asks the phone's own location service: the last known fix of an enabled
// provider, else the next update, looked up with the phone's Geocoder when the option asks for an address.
// With no enabled provider, no permission, or no fix within the option's time out, the listener hears a
// failure with its error code. Results arrive on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::report;
    private final Runnable timeOut = () -> fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no fix in time");
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    main.post(() -> report(last));
                    if (option.once) {
                        return;
                    }
                    break;
                }
            }
            if (providers.isEmpty()) {
                main.post(() -> fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider enabled"));
                return;
            }
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
            }
            if (option.once) {
                main.postDelayed(timeOut, option.httpTimeOut);
            }
        } catch (SecurityException e) {
            main.post(() -> fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.getMessage()));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        main.removeCallbacks(timeOut);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        if (option.once) {
            stopLocation();
        }
        Address place = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                place = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                place = null;
            }
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(fix, place));
        }
    }

    private void fail(int errorCode, String errorInfo) {
        stopLocation();
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(errorCode, errorInfo));
        }
    }
}
