/*
 * Holds a store's profile: identity, logo, address, description, extra info lines, phone, add
 * time, favorite count and favorite state. isFavor and setFavor read and write favorFlag the same
 * way as in GoodsInfo, and every other member is a plain getter or setter. The class implements
 * Serializable, so Java serialization of an instance also needs any otherInfo list assigned to it
 * to be serializable.
 */
package cn.rensatix.home.model;

import java.io.Serializable;
import java.util.List;

public class ShopInfo implements Serializable {

    /**
     * logo : 店铺LOGO
     * spuNum : 商品数量
     * storeAddr : 店铺地址
     * storeId : 店铺ID
     * storeName : 店铺名字
     * addTime : 添加时间
     * favorId : 收藏ID
     * description : 店铺简介
     * otherInfo : 其他信息
     * favoritesNum : 收藏数
     * phone : 商家电话
     */

    private String logo;
    private int spuNum;
    private String storeAddr;
    private String storeId;
    private String storeName;
    /**
     * A String with no format fixed in this class; it is stored and returned without parsing.
     */
    private String addTime;
    private String favorId;
    private String description;
    private List<String> otherInfo;
    /**
     * An int count, unlike GoodsInfo where favoritesNum is a String. setFavor does not change it,
     * so the count must be adjusted separately when the flag flips.
     */
    private int favoritesNum;
    private String phone;
    private int favorFlag;   // 收藏标识 1-已收藏，2-未收藏

    public String getAddTime() {
        return addTime;
    }

    public String getDescription() {
        return description;
    }

    public int getFavorFlag() {
        return favorFlag;
    }

    public String getFavorId() {
        return favorId;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getOtherInfo() {
        return otherInfo;
    }

    public String getPhone() {
        return phone;
    }

    public int getSpuNum() {
        return spuNum;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * True only for favorFlag 1; the default 0 and the value 2 both read as not favorited.
     */
    public boolean isFavor() {
        return favorFlag == 1;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavor(boolean favor) {
        setFavorFlag(favor ? 1: 2);
    }

    public void setFavorFlag(int favorFlag) {
        this.favorFlag = favorFlag;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public void setFavoritesNum(int favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOtherInfo(List<String> otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSpuNum(int spuNum) {
        this.spuNum = spuNum;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
