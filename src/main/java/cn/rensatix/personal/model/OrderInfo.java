/*
 * Flattened display-side view of one order: store name, logo and id, order number and status,
 * totals, timestamps and a list of nested product lines. The static changeToLocalModel bridges
 * from the OrderListInfo response shape, copying fields one to one and building one ProductInfo
 * per goods entry; everything else is a plain accessor. The class holds no state beyond what that
 * conversion or a caller sets.
 */
package cn.rensatix.personal.model;

import cn.rensatix.personal.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {

    private String storeName; // 店铺名称
    private String storeIcon; // 店铺logo
    private String orderNo; // 订单号
    private int orderStatus; // 订单状态
    private long totalMoney; // 总金额
    private long countProduct; // 商品数量
    private long deliverFee; // 配送费用

    /**
     * Kept as a String even though the source store id is an int; changeToLocalModel turns it into
     * decimal text or an empty string.
     */
    private String storeId; // 门店id
    /**
     * Both timestamps are copied unchanged from OrderListInfo; this class never compares them or
     * computes a remaining time.
     */
    private long timeOutTs;
    private long curTs;

    /**
     * Left null, not empty, when the source goods list is empty per CollectionUtils.isEmpty, so
     * readers must null-check.
     */
    private List<ProductInfo> productInfoList;

    /**
     * One purchased line of an order, filled by changeToLocalModel from a GoodsListBean; the int
     * price, quantity and ids from that bean widen to long here without loss.
     */
    public static class ProductInfo {
        private long salePrice;
        /**
         * Holds the same array instance as the source bean's skuImage, since neither side copies
         * it; changing elements through one is visible through the other.
         */
        private String[] orderIcon;
        private String orderTitle;
        private String orderDetailInfo;

        private long spuId;
        private long skuId;
        private long count;

        public long getSalePrice() {
            return salePrice;
        }

        public String[] getOrderIcon() {
            return orderIcon;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getOrderDetailInfo() {
            return orderDetailInfo;
        }

        public long getSpuId() {
            return spuId;
        }

        public long getSkuId() {
            return skuId;
        }

        public long getCount() {
            return count;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }

        public void setOrderIcon(String[] orderIcon) {
            this.orderIcon = orderIcon;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public void setOrderDetailInfo(String orderDetailInfo) {
            this.orderDetailInfo = orderDetailInfo;
        }

        public void setSpuId(long spuId) {
            this.spuId = spuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setCount(long count) {
            this.count = count;
        }
    }

    public String getStoreId() {
        return storeId;
    }

    public long getTimeOutTs() {
        return timeOutTs;
    }

    public long getCurTs() {
        return curTs;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTimeOutTs(long timeOutTs) {
        this.timeOutTs = timeOutTs;
    }

    public void setCurTs(long curTs) {
        this.curTs = curTs;
    }

    /**
     * Returns null for null input; otherwise every scalar is copied directly, while the three
     * store fields fall back to an empty string when storeResp is null. For example, a storeResp
     * with storeId 42 gives storeId "42", and no storeResp gives "". A non-null storeResp whose
     * name or logo is null still passes that null through.
     */
    public static OrderInfo changeToLocalModel(OrderListInfo orderListData) {
        if (orderListData == null) return null;

        OrderListInfo.StoreRespBean storeResp = orderListData.getStoreResp();
        List<OrderListInfo.GoodsListBean> goodsList = orderListData.getGoodsList();

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setStoreName(storeResp != null ? storeResp.getStoreName() : "");
        orderInfo.setStoreIcon(storeResp != null ? storeResp.getLogo() : "");
        orderInfo.setOrderNo(orderListData.getOrderNo());
        orderInfo.setOrderStatus(orderListData.getOrderStatus());
        orderInfo.setTotalMoney(orderListData.getTotalFee());
        orderInfo.setCountProduct(orderListData.getGoodsCount());
        orderInfo.setDeliverFee(orderListData.getDeliverFee());
        orderInfo.setCurTs(orderListData.getCurTs());
        orderInfo.setTimeOutTs(orderListData.getTimeOutTs());
        orderInfo.setStoreId(storeResp != null ? (storeResp.getStoreId()+"") : "");

        // Goods entries are converted in their original order, one ProductInfo per entry; no
        // prices are summed, so totalMoney comes only from the source totalFee.
        if (!CollectionUtils.isEmpty(goodsList)) {
            ArrayList<ProductInfo> productInfos = new ArrayList<>();
            for (OrderListInfo.GoodsListBean goodsListBean : goodsList) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setSalePrice(goodsListBean.getSalePrice());
                productInfo.setOrderTitle(goodsListBean.getSpuName());
                productInfo.setOrderIcon(goodsListBean.getSkuImage());
                productInfo.setOrderDetailInfo(goodsListBean.getAttrs());
                productInfo.setCount(goodsListBean.getNum());
                productInfo.setSkuId(goodsListBean.getSkuId());
                productInfo.setSpuId(goodsListBean.getSpuId());
                productInfos.add(productInfo);
            }
            orderInfo.setProductInfoList(productInfos);
        }
        return orderInfo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public long getCountProduct() {
        return countProduct;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public long getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(long deliverFee) {
        this.deliverFee = deliverFee;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setCountProduct(long countProduct) {
        this.countProduct = countProduct;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }
}
