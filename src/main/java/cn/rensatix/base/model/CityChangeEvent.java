package cn.rensatix.base.model;

/**
 * Posted when the user picks another city.
 */
public class CityChangeEvent {
    private final CityInfo cityInfo;

    public CityChangeEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
