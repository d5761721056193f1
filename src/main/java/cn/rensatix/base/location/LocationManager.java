/*
 * Process-wide singleton that runs a one-shot, high-accuracy AMap location request. It reports the
 * result to a LocationListener and keeps the last successful fix in memory and as JSON in
 * SharedPreferences. requestLocation returns synchronously what getLocation already knows, while
 * the fresh fix arrives later through the callback. cityInfo is a separate holder kept only in
 * memory and never persisted.
 */
package cn.rensatix.base.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.rensatix.base.model.CityInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import com.alibaba.fastjson.JSON;

public class LocationManager {
    private LocationInfo locationInfo;
    private CityInfo cityInfo;

    private LocationManager() {

    }

    /**
     * One preference file for saveLocation and getLocation, both using the key "location".
     */
    private static final String PREFS_NAME = "cn.rensatix.base.m.b";

    private static LocationManager instance;

    /**
     * Created on first use; every caller shares the same cached fix.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public LocationInfo requestLocation(final Context context, final LocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Each request builds its own client and frees it on the first callback, error or
                // success, because the option asks for a single fix.
                client.onDestroy();
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setDistrict(aMapLocation.getDistrict());
                    locationInfo.setCity(aMapLocation.getCity());
                    locationInfo.setAddress(aMapLocation.getAddress());
                    locationInfo.setLatitude(aMapLocation.getLatitude());
                    locationInfo.setLongitude(aMapLocation.getLongitude());
                    // The listener runs before saveLocation, so getLocation called inside
                    // onLocationUpdated still returns the previous fix.
                    listener.onLocationUpdated(locationInfo);
                    saveLocation(context, locationInfo);
                } else {
                    listener.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.startLocation();
        // The new fix has not arrived yet. The return value is the last saved fix, or null on a
        // first run with nothing stored.
        return getLocation(context);
    }

    public LocationInfo getLocation(Context context) {
        // Memory is checked first; prefs are read only once per process unless saveLocation
        // replaces the cache.
        if (locationInfo != null) {
            return locationInfo;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String locationInfoJson = sharedPreferences.getString("location", "");
        // The empty default marks "never saved", which gives null.
        if (!TextUtils.isEmpty(locationInfoJson)) {
            locationInfo = JSON.parseObject(locationInfoJson, LocationInfo.class);
            return locationInfo;
        }
        return null;
    }

    private void saveLocation(Context context, LocationInfo locationInfo) {
        // The memory copy is updated first, so getLocation sees the new fix at once even though
        // apply() writes to disk asynchronously.
        this.locationInfo = locationInfo;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("location", JSON.toJSONString(locationInfo));
        editor.apply();
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
