/*
 * Event object that wraps a LocationInfo; the fix can still be swapped through the setter after
 * construction.
 */
package cn.rensatix.base.model;

import cn.rensatix.base.location.LocationInfo;

public class FirstLocationEvent {
    private LocationInfo locationInfo;

    public FirstLocationEvent(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
