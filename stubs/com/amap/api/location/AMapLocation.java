// Stand-in for the AMap location SDK's AMapLocation (com.amap.api:location): a fix of the phone's own
// location service (android.location.LocationManager) with the address parts that android.location.Geocoder
// gives for it; a part that Address has no field for (AOI, building, floor, city and area codes) stays empty.
// A failure carries an error code and its reason.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    /** No fix: no provider enabled, or none gave a fix in time. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private String country = "", province = "", city = "", district = "", street = "", streetNum = "", address = "";

    AMapLocation(Location fix, Address place) {
        super(fix);
        if (place != null) {
            country = orEmpty(place.getCountryName());
            province = orEmpty(place.getAdminArea());
            city = orEmpty(place.getLocality());
            district = orEmpty(place.getSubLocality() != null ? place.getSubLocality() : place.getSubAdminArea());
            street = orEmpty(place.getThoroughfare());
            streetNum = orEmpty(place.getSubThoroughfare());
            address = orEmpty(place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null);
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a satellite fix, 0 for another provider of the phone. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }
}
