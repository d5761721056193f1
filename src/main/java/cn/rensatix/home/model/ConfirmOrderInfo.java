/*
 * Describes an order awaiting confirmation: its order number, delivery fee, the store selling it
 * and the list of goods bought. The outer class ties one Store to many Goods, so a reader takes
 * the store once and walks goodsList for the line items. Every member is a plain field with a
 * getter and setter. Nothing is computed or validated, and the nested object and list stay null
 * until set.
 */
package cn.rensatix.home.model;

import java.util.List;

public class ConfirmOrderInfo {

    /**
     * orderNo : 订单编号
     * deliverFee : 运费
     * storeResp : 店铺信息
     * goodsList : 购买商品信息列表
     */

    private String orderNo;
    /**
     * Held as a long, like Goods.salePrice, while costPrice is an int. No unit is fixed in this
     * class, so keep whatever unit the source uses when adding this fee to item prices.
     */
    private long deliverFee;
    private Store storeResp;
    /**
     * getGoodsList returns this same list object, so a caller that edits the returned list changes
     * this order's contents directly.
     */
    private List<Goods> goodsList;

    public long getDeliverFee() {
        return deliverFee;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Store getStoreResp() {
        return storeResp;
    }

    public void setDeliverFee(long deliverFee) {
        this.deliverFee = deliverFee;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStoreResp(Store storeResp) {
        this.storeResp = storeResp;
    }

    public static class Store {
        /**
         * spuNum : 商品数量
         * storeId : 店铺ID
         * storeName : 店铺名称
         * logo : 店铺LOGO
         */

        private int spuNum;
        /**
         * An int here, whereas GoodsInfo, SearchStoreInfo and ShopInfo keep storeId as a String,
         * so comparing stores across these models needs a conversion.
         */
        private int storeId;
        private String storeName;
        private String logo;

        public String getLogo() {
            return logo;
        }

        public int getSpuNum() {
            return spuNum;
        }

        public int getStoreId() {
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

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    public static class Goods {
        /**
         * spuId : SPUID
         * spuName : SPU名称
         * skuId : SKUID
         * skuName : SKU名称
         * skuImage : SKU图片
         * num : SKU数量
         * costPrice : 成本价
         * salePrice : 售价
         */

        private int spuId;
        private String spuName;
        private int skuId;
        private String skuName;
        /**
         * The image strings for this SKU; null until set, so check it before taking the first
         * entry.
         */
        private List<String> skuImage;
        private int num;
        private int costPrice;
        /**
         * salePrice is a long while costPrice is an int, so any difference or total computed from
         * both widens to long.
         */
        private long salePrice;

        public int getCostPrice() {
            return costPrice;
        }

        public int getNum() {
            return num;
        }

        public long getSalePrice() {
            return salePrice;
        }

        public int getSkuId() {
            return skuId;
        }

        public List<String> getSkuImage() {
            return skuImage;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getSpuId() {
            return spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSkuImage(List<String> skuImage) {
            this.skuImage = skuImage;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }
    }
}
