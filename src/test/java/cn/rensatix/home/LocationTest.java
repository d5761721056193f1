/*
 * Robolectric test of the location permission flow on the main screen. The shadowed platform
 * location service gets an enabled GPS provider with a last fix. A geocoder whose only answer is a
 * Beijing address is handed to AMapLocationClient. The test then grants the permission, waits for
 * the city label, and compares it with the app's own location and the first market listed.
 */
package cn.rensatix.home;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rensatix.Screens;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.home.module.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void permissionIsAskedOnceAndGrantingItNamesTheCity() {
        Screens.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // This is the platform LocationManager; the app's class of the same name is used fully
        // qualified further down.
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.87);
        fix.setLongitude(116.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Geocoder geocoder = new Geocoder(app);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("朝阳区");
        // Every reverse lookup through this geocoder returns this one address.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        AMapLocationClient.setGeocoderForTest(geocoder);

        MainActivity main = Screens.launch(MainActivity.class);
        // The first launch asks for coarse location.
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // A second launch asks for nothing, so the request is made only once.
        assertNull(shadowOf(Screens.launch(MainActivity.class)).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // Robolectric's grant does not call back into the activity, so the result is delivered by
        // hand.
        main.onRequestPermissionsResult(0, new String[]{ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        TextView city = main.findViewById(R.id.tv_city_name);
        Screens.await(() -> !TextUtils.isEmpty(city.getText()));
        // Clears the geocoder handed to AMapLocationClient once the label is filled.
        AMapLocationClient.setGeocoderForTest(null);
        // The label shows the address held by the app's own LocationManager.
        assertEquals(cn.rensatix.base.location.LocationManager.getInstance().getLocation(app).getAddress(), city.getText().toString());
        assertEquals("十里河建材市场", MarketHolder.getMarkets().get(0).getMarketName());
    }
}
