/*
 * Summarises one product for a home listing: its display price, sales, name, images and owning
 * store. It is a plain holder with getters and setters and no logic.
 */
package cn.rensatix.home.model;

public class HomeGoodsInfo {

    /**
     * sales : 销量
     * showPrice : 显示价格
     * spuId : SPUID
     * spuImage : 图片
     * spuName : 商品名字
     * storeId : 店铺ID
     * storeName : 店铺名字
     */

    private int sales;
    /**
     * A long price, unlike SearchStoreInfo.Spu where showPrice is a String, so the two models need
     * different handling when formatted.
     */
    private long showPrice;
    private String spuId;
    private String spuName;
    private String storeId;
    private String storeName;
    /**
     * A raw array that may be null. getSpuImage returns it as is, so callers check null and length
     * before reading spuImage[0].
     */
    private String[] spuImage;

    public int getSales() {
        return sales;
    }

    public long getShowPrice() {
        return showPrice;
    }

    public String getSpuId() {
        return spuId;
    }

    public String[] getSpuImage() {
        return spuImage;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setShowPrice(long showPrice) {
        this.showPrice = showPrice;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuImage(String[] spuImage) {
        this.spuImage = spuImage;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
