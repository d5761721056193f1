/*
 * Response-shaped model of one order in a list: order-level fees, counts, status, timestamps and
 * city code, a nested store description, and a list of goods lines. OrderInfo.changeToLocalModel
 * reads it to build the display model, taking store name, logo and id from storeResp and product
 * lines from goodsList. It is a plain data carrier: setters store values as given, and no method
 * validates or derives anything.
 */
package cn.rensatix.personal.model;

import java.util.List;

public class OrderListInfo {

    /**
     * cityCode and orderType are carried here but not copied by OrderInfo.changeToLocalModel, so
     * they do not reach the display model.
     */
    private String cityCode;
    private long curTs;          // 当前的时间戳
    private long deliverFee;     //  配送费用
    /**
     * goodsCount is copied into OrderInfo.countProduct as given; nothing checks it against the
     * size of goodsList.
     */
    private long goodsCount;     // 商品数量
    private String orderNo;      // 订单号
    private int orderStatus;     // 订单状态
    private int orderType;       // 订单类型
    /**
     * May be null; changeToLocalModel then substitutes empty strings for store name, logo and id.
     */
    private StoreRespBean storeResp;
    /**
     * curTs and timeOutTs are passed through to OrderInfo as raw longs; nothing here fixes their
     * unit or compares them.
     */
    private long timeOutTs;
    private long totalFee;       //总的费用
    /**
     * Read by changeToLocalModel; when it is empty per CollectionUtils.isEmpty, the resulting
     * OrderInfo gets no product list.
     */
    private List<GoodsListBean> goodsList;

    public String getCityCode() {
        return cityCode;
    }

    public long getCurTs() {
        return curTs;
    }

    public long getDeliverFee() {
        return deliverFee;
    }

    public long getGoodsCount() {
        return goodsCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public StoreRespBean getStoreResp() {
        return storeResp;
    }

    public long getTimeOutTs() {
        return timeOutTs;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCurTs(long curTs) {
        this.curTs = curTs;
    }

    public void setDeliverFee(long deliverFee) {
        this.deliverFee = deliverFee;
    }

    public void setGoodsCount(long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStoreResp(StoreRespBean storeResp) {
        this.storeResp = storeResp;
    }

    public void setTimeOutTs(long timeOutTs) {
        this.timeOutTs = timeOutTs;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Store block of the list response. Only storeName, logo and storeId are read by
     * changeToLocalModel; that conversion leaves the remaining fields unread.
     */
    public static class StoreRespBean {

        /**
         * addTime, favoritesNum and spuNum are Strings here, while the same-named fields in
         * ProductDetail.OrderInfoBean.StoreRespBean are long or int, so the two store types are
         * not interchangeable.
         */
        private String addTime;
        private String description;
        private String favoritesNum;
        private String logo;
        private String otherInfo;
        private String phone;
        private String spuNum;
        private String storeAddr;
        /**
         * An int here; changeToLocalModel appends it to an empty string to fill OrderInfo.storeId,
         * so 7 becomes "7".
         */
        private int storeId;
        private String storeName;

        public String getAddTime() {
            return addTime;
        }

        public String getDescription() {
            return description;
        }

        public String getFavoritesNum() {
            return favoritesNum;
        }

        public String getLogo() {
            return logo;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public String getPhone() {
            return phone;
        }

        public String getSpuNum() {
            return spuNum;
        }

        public String getStoreAddr() {
            return storeAddr;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFavoritesNum(String favoritesNum) {
            this.favoritesNum = favoritesNum;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSpuNum(String spuNum) {
            this.spuNum = spuNum;
        }

        public void setStoreAddr(String storeAddr) {
            this.storeAddr = storeAddr;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * One goods line; changeToLocalModel maps spuName to the product title, attrs to the detail
     * text, skuImage to the icon array and num to the count.
     */
    public static class GoodsListBean {

        private String attrs;
        /**
         * Prices are ints here; salePrice widens to long in ProductInfo, while changeToLocalModel
         * copies neither costPrice nor skuName.
         */
        private int costPrice;     //原价
        private int num;           // 数量
        private int salePrice;     // 销售的价格
        private int skuId;
        /**
         * The array reference, not a copy, is handed to ProductInfo.orderIcon.
         */
        private String[] skuImage;
        private String skuName;    // sku的名字
        private int spuId;
        private String spuName;    // spu的名字

        public String getAttrs() {
            return attrs;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public int getNum() {
            return num;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public int getSkuId() {
            return skuId;
        }

        public String[] getSkuImage() {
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

        public void setAttrs(String attrs) {
            this.attrs = attrs;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSkuImage(String[] skuImage) {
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
