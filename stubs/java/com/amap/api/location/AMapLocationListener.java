/*
 * Stand-in for the AMap location SDK, a device and server service that is not served here.
 * Written from the app's callers: receives each fix or error, on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
