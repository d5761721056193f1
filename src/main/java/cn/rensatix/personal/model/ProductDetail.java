/*
 * Detail-view model of a single order, built from nested beans for the delivery address,
 * confirmation options, the order body with its store and goods, and payment data, plus top-level
 * status and time strings. The nested OrderInfoBean mirrors OrderListInfo but has its own
 * StoreRespBean and GoodsListBean with different field types. OrderInfo.changeToLocalModel accepts
 * only OrderListInfo, so it does not convert these detail types. Only OrderPayInfoBean holds
 * logic, mapping a pay channel code to a display label; everything else stores and returns values
 * as set.
 */
package cn.rensatix.personal.model;

import java.util.List;

public class ProductDetail {

    private AddressBean address;
    /**
     * cancelTime and orderTime are Strings, unlike the long timestamps inside OrderInfoBean;
     * nothing here parses them or converts between the two forms.
     */
    private String cancelTime;
    private ConfirmInfoBean confirmInfo;
    private OrderInfoBean orderInfo;
    private OrderPayInfoBean orderPayInfo;
    /**
     * This top-level status is a separate field from orderInfo.orderStatus; no code here keeps the
     * two equal, so a caller updating one must decide what to do with the other.
     */
    private int orderStatus;
    private String orderTime;

    public AddressBean getAddress() {
        return address;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public ConfirmInfoBean getConfirmInfo() {
        return confirmInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public OrderPayInfoBean getOrderPayInfo() {
        return orderPayInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Stores the reference as given; passing null leaves the detail without an address, and
     * getAddress then returns null.
     */
    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setConfirmInfo(ConfirmInfoBean confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderPayInfo(OrderPayInfoBean orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Delivery address attached to the order; province, city and county are int codes and
     * isDefault is an int, and this class neither interprets nor range-checks any of them.
     */
    public static class AddressBean {

        private String addressDetail;
        private int city;
        private String consigneeName;
        private int county;
        /**
         * id and userId are separate ints; nothing here ties the address to the owning order or
         * checks that userId matches anything.
         */
        private int id;
        private int isDefault;
        private int province;
        /**
         * The phone number is kept as a String, so any leading zeros or symbols survive unchanged.
         */
        private String tel;
        private int userId;

        public String getAddressDetail() {
            return addressDetail;
        }

        public int getCity() {
            return city;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public int getCounty() {
            return county;
        }

        public int getId() {
            return id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getProvince() {
            return province;
        }

        public String getTel() {
            return tel;
        }

        public int getUserId() {
            return userId;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public void setCounty(int county) {
            this.county = county;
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

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Confirmation block holding a delivery price and type, an invoice flag, an order number and a
     * remark; all are stored as given.
     */
    public static class ConfirmInfoBean {

        /**
         * deliverPrice is an int while OrderInfoBean.deliverFee is a long; they are independent
         * fields and nothing here reconciles them.
         */
        private int deliverPrice;
        private int deliverType;
        /**
         * invoiceFlag is a plain int; this class defines no meaning for its values.
         */
        private int invoiceFlag;
        /**
         * One of three separate orderNo copies in this model, alongside those in OrderInfoBean and
         * OrderPayInfoBean; none is synchronised with the others.
         */
        private String orderNo;
        private String orderRemark;

        public int getDeliverPrice() {
            return deliverPrice;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public int getInvoiceFlag() {
            return invoiceFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setDeliverPrice(int deliverPrice) {
            this.deliverPrice = deliverPrice;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public void setInvoiceFlag(int invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }
    }

    /**
     * Order body of the detail response. It carries the same fee, count, status and timestamp
     * fields as OrderListInfo plus autoConfirmTs, but holds goodsCount as an int and uses its own
     * nested store and goods types.
     */
    public static class OrderInfoBean {

        /**
         * autoConfirmTs, curTs and timeOutTs are raw longs; the class neither compares them nor
         * derives a deadline from them.
         */
        private long autoConfirmTs;
        private String cityCode;
        private long curTs;
        private long deliverFee;
        /**
         * An int here, whereas OrderListInfo.goodsCount is a long; nothing checks it against
         * goodsList.size().
         */
        private int goodsCount;
        private String orderNo;
        private int orderStatus;
        private int orderType;
        private StoreRespBean storeResp;
        private long timeOutTs;
        /**
         * totalFee is stored as given and is not recomputed from deliverFee or the goods prices.
         */
        private long totalFee;
        private List<GoodsListBean> goodsList;

        public long getAutoConfirmTs() {
            return autoConfirmTs;
        }

        public String getCityCode() {
            return cityCode;
        }

        public long getCurTs() {
            return curTs;
        }

        public long getDeliverFee() {
            return deliverFee;
        }

        public int getGoodsCount() {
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

        public void setAutoConfirmTs(long autoConfirmTs) {
            this.autoConfirmTs = autoConfirmTs;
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

        public void setGoodsCount(int goodsCount) {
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

        /**
         * Stores the list reference itself, so later changes to the caller's list show through
         * getGoodsList.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Store block for the detail response; addTime is a long and favoritesNum and spuNum are
         * ints, unlike the String fields of OrderListInfo.StoreRespBean, so values cannot be
         * copied between the two without conversion.
         */
        public static class StoreRespBean {

            private long addTime;
            private String description;
            private int favoritesNum;
            private String logo;
            private String otherInfo;
            private String phone;
            private int spuNum;
            private String storeAddr;
            /**
             * storeId is an int, as in the list model; no String form of it is built here.
             */
            private int storeId;
            private String storeName;

            public long getAddTime() {
                return addTime;
            }

            public String getDescription() {
                return description;
            }

            public int getFavoritesNum() {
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

            public int getSpuNum() {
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

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFavoritesNum(int favoritesNum) {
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

            public void setSpuNum(int spuNum) {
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
         * Goods line for the detail response; costPrice and salePrice are longs here but ints in
         * OrderListInfo.GoodsListBean, so assigning in that direction needs an explicit narrowing
         * cast.
         */
        public static class GoodsListBean {

            private String attrs;
            private long costPrice;
            /**
             * num stays an int; no code here multiplies it by salePrice, so no line total is
             * derived here.
             */
            private int num;
            private long salePrice;
            private int skuId;
            /**
             * getSkuImage returns the stored array itself, so callers that modify its elements
             * change this bean too.
             */
            private String[] skuImage;
            private String skuName;
            private int spuId;
            private String spuName;

            public String getAttrs() {
                return attrs;
            }

            public long getCostPrice() {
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

            public void setCostPrice(long costPrice) {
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

    /**
     * Payment block holding the order number and the order and pay times as Strings, with the pay
     * channel code held as a String rather than an int.
     */
    public static class OrderPayInfoBean {

        private String orderNo;
        private String orderTime;
        private String payChannel; // 1.支付宝 2.微信
        /**
         * payTime and orderTime are Strings that this class never parses or compares.
         */
        private String payTime;

        /**
         * Maps payChannel by exact string match: "1" and "2" each return a fixed label, and any
         * other value, including "01" or " 1", returns an empty string. payChannel must be
         * non-null before calling, because a switch on a null String throws NullPointerException.
         */
        public String getPayChannelName() {
            switch (payChannel) {
                case "1":
                    return "支付宝支付";
                case "2":
                    return "微信支付";
                default:
                    // The empty-string fallback lets callers display the result directly without a
                    // null check.
                    return "";
            }
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
