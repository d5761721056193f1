/*
 * Serializable bean describing a city: its name, pinyin and acronym forms, two code strings
 * (adCode and cityCode), and a hot-city flag. LocationManager keeps one in memory as the chosen
 * city.
 */
package cn.rensatix.base.model;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String acronyms;
    private String adCode;
    private String cityCode;
    private String cityName;
    /**
     * Bean naming gives this boolean the isHotCity getter, so the property name is hotCity.
     */
    private boolean hotCity;
    private String pinyin;

    /**
     * No-argument constructor for reflective creation; all fields start null or false.
     */
    public CityInfo() {
    }

    public String getAcronyms() {
        return this.acronyms;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public boolean isHotCity() {
        return this.hotCity;
    }

    public void setAcronyms(String acronyms) {
        this.acronyms = acronyms;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHotCity(boolean hotCity) {
        this.hotCity = hotCity;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
