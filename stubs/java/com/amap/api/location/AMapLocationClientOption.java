/*
 * Stand-in for the AMap location SDK, a device and server service that is not served here.
 * Written from the app's callers: how AMapLocationClient asks for a fix. The client has one way
 * only, the one the app asks for (one fix from any enabled provider), so nothing is kept here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Only Hight_Accuracy exists here; the AMap SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        /** Any enabled provider: GPS, network or passive. */
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** The client always gives one fix, then stops. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
