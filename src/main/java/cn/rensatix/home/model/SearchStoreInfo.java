/*
 * Represents one store found by a search, together with a list of its products. The Store part
 * gives name, logo, address and product count. Each Spu gives id, name, price text and images, and
 * getImage picks a single image from them. Apart from getImage, every member is a plain getter or
 * setter.
 */
package cn.rensatix.home.model;

import java.util.List;

public class SearchStoreInfo {

    /**
     * spuList : 商品列表
     * storeInfo : 店铺信息
     */

    private Store storeInfo;
    private List<Spu> spuList;

    public List<Spu> getSpuList() {
        return spuList;
    }

    public Store getStoreInfo() {
        return storeInfo;
    }

    public void setSpuList(List<Spu> spuList) {
        this.spuList = spuList;
    }

    public void setStoreInfo(Store storeInfo) {
        this.storeInfo = storeInfo;
    }

    public static class Spu{
        /**
         * spuId : 商品ID
         * spuImage : 商品图集
         * spuName : 商品名称
         */
        private String showPrice;
        private String spuId;
        private String[] spuImage;
        private String spuName;

        public String getShowPrice() {
            return showPrice;
        }

        /**
         * Returns the first image, or an empty string when spuImage is null or has no entries, so
         * callers get a String without their own checks. Example: {"a.jpg", "b.jpg"} gives
         * "a.jpg", while null or {} gives "". A null first element is still returned as null.
         */
        public String getImage(){
            if(spuImage != null && spuImage.length > 0){
                return spuImage[0];
            } else {
                return "";
            }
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

        public void setShowPrice(String showPrice) {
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
    }

    public static class Store {
        /**
         * logo : 店铺LOGO
         * spuNum : 商品数量
         * storeAddr : 店铺地址
         * storeId : 店铺ID
         * storeName : 店铺名字
         */

        private String logo;
        /**
         * A count supplied with the store. It is not derived from spuList, so it can differ from
         * spuList.size().
         */
        private int spuNum;
        private String storeAddr;
        private String storeId;
        private String storeName;

        public String getLogo() {
            return logo;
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

        public void setLogo(String logo) {
            this.logo = logo;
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
}
