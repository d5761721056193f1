/*
 * Stand-in for the AMap location SDK, a device and server service that is not served here.
 * Written from the app's callers: a fix from Android's LocationManager with the place names the
 * Geocoder gives for it, or an error code (0 means success) and its message.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The geocoder had no address for the fix. */
    public static final int ERROR_CODE_NO_ADDRESS = 4;
    /** Neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No location provider is enabled, or none gave a fix in time. */
    public static final int ERROR_CODE_NO_FIX = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String city;
    private String district;
    private String address;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The full address line. */
    public String getAddress() {
        return address;
    }

    void setNames(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
