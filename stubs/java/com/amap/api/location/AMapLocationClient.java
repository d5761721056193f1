/*
 * Stand-in for the AMap location SDK, a device and server service that is not served here.
 * Written from the app's callers: one fix per start, from Android's own LocationManager (the
 * newest last known fix of the enabled providers, otherwise the first fresh one asked of each of
 * them) and the place names from android.location.Geocoder, which runs on a worker thread. The
 * listener hears on the main thread; errors come with the codes in AMapLocation. A test can hand
 * in its own Geocoder (e.g. one whose Robolectric shadow has addresses set) with
 * setGeocoderForTest.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    private static final long TIMEOUT_MS = 30000;
    private static Geocoder geocoderForTest;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private LocationManager locationManager;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (started) {
                stop();
                resolve(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started) {
                stop();
                deliver(new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "定位失败，没有取得位置"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Test hook: every client names fixes with this Geocoder; null restores a new one per fix. */
    public static synchronized void setGeocoderForTest(Geocoder geocoder) {
        geocoderForTest = geocoder;
    }

    private static synchronized Geocoder geocoder(Context context) {
        return geocoderForTest != null ? geocoderForTest : new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The client gives one fix per start, the only way the app asks: nothing to set. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Gives one fix and then stops, whatever option was set; the AMap client keeps delivering
     * fixes at its interval until stopped unless setOnceLocation(true) was set.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        if (!hasPermission()) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限"));
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "定位服务未开启"));
            return;
        }
        try {
            Location last = newestLastKnown(providers);
            if (last != null) {
                resolve(last);
                return;
            }
            started = true;
            for (String provider : providers) {
                locationManager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
            }
            mainHandler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            stop();
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限"));
        }
    }

    /** Stops a fix still pending and lets go of the listener. */
    public void onDestroy() {
        stop();
        listener = null;
    }

    private void stop() {
        started = false;
        mainHandler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
    }

    private boolean hasPermission() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Location newestLastKnown(List<String> providers) {
        Location newest = null;
        for (String provider : providers) {
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    /** Names the fix on a worker thread (the Geocoder may block), then delivers it. */
    private void resolve(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(name(fix));
            }
        }, TAG).start();
    }

    private AMapLocation name(Location fix) {
        List<Address> addresses = null;
        try {
            if (Geocoder.isPresent()) {
                addresses = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "geocoder failed", e);
        }
        if (addresses == null || addresses.isEmpty()) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_ADDRESS, "无法取得地址");
        }
        Address place = addresses.get(0);
        // A municipality such as Beijing has no locality; its province-level name is the city.
        String city = TextUtils.isEmpty(place.getLocality()) ? place.getAdminArea() : place.getLocality();
        String line = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
        if (TextUtils.isEmpty(line)) {
            line = join(place.getAdminArea(), city, place.getSubLocality(), place.getThoroughfare());
        }
        AMapLocation location = new AMapLocation(fix);
        location.setNames(city, place.getSubLocality(), line);
        return location;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        String previous = null;
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && !part.equals(previous)) {
                text.append(part);
            }
            previous = part;
        }
        return text.toString();
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
