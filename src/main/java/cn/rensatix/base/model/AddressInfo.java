/*
 * Serializable bean for one delivery address. It pairs numeric province, city and county fields
 * with their display names and carries the consignee, phone number, detail line and owning user.
 * It only holds data, and no field is checked or derived.
 */
package cn.rensatix.base.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    /**
     * Free-text part of the address below county level.
     */
    private String addressDetail;
    /**
     * Numeric city field; the readable name is held separately in cityName, and nothing here keeps
     * the two in step.
     */
    private int city;
    private String cityName;
    private String consigneeName;
    /**
     * Numeric county field, paired with countyName in the same way.
     */
    private int county;
    private String countyName;
    private int id;
    /**
     * Held as an int, not a boolean; no code here gives meaning to its values.
     */
    private int isDefault;
    /**
     * Numeric province field, paired with provinceName.
     */
    private int province;
    private String provinceName;
    private String tel;
    /**
     * Owner of the address, alongside its own id.
     */
    private int userId;

    /**
     * The explicit no-argument constructor lets reflective tools such as fastjson create instances
     * before filling fields through the setters.
     */
    public AddressInfo() {
    }

    public String getAddressDetail() {
        return this.addressDetail;
    }

    public int getCity() {
        return this.city;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getConsigneeName() {
        return this.consigneeName;
    }

    public int getCounty() {
        return this.county;
    }

    public String getCountyName() {
        return this.countyName;
    }

    public int getId() {
        return this.id;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getProvince() {
        return this.province;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getTel() {
        return this.tel;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
