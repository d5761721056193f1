/*
 * Plain bean pairing a brand's id with its display name; both stay null until they are set.
 */
package cn.rensatix.home.model;

/**
 * One brand matching a search, offered as a filter.
 */
public class BrandInfo {

    /**
     * id : 品牌ID
     * brand : 品牌名称
     */

    private String id;
    private String brand;

    public String getBrand() {
        return brand;
    }

    public String getId() {
        return id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setId(String id) {
        this.id = id;
    }
}
