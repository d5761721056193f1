/*
 * Mutable holder for one location fix: city, address, latitude and longitude. LocationManager
 * fills it from an AMap result and stores it as JSON through fastjson, which uses these getters
 * and setters.
 */
package cn.rensatix.base.location;

public class LocationInfo {
    private String city;
    private String address;
    /**
     * Latitude and longitude are primitives, so they read 0.0 until set, including after restoring
     * JSON that lacks them.
     */
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistrict(String district) {

    }
}
