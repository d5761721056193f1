/*
 * Serializable payload for applying for an order: a store id and a list of goods lines. Each line
 * names its cart entry, SKU and SPU and the quantity wanted. Both classes are plain beans that
 * fastjson serializes through their getters.
 */
package cn.rensatix.base.model;

import java.io.Serializable;
import java.util.List;

public class OrderApplyParams implements Serializable {
    /**
     * May be null when unset; nothing here guards against that.
     */
    private List<SkuParams> goodsList;
    private String storeId;

    public List<SkuParams> getGoodsList() {
        return this.goodsList;
    }

    public String getStoreId() {
        return this.storeId;
    }

    public void setGoodsList(List<SkuParams> goodsList) {
        this.goodsList = goodsList;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Static nested class, so lines can be created without an OrderApplyParams instance.
     */
    public static class SkuParams implements Serializable {
        private String cartId;
        /**
         * Primitive int, so a line whose quantity was never set carries 0.
         */
        private int requireNum;
        private String skuId;
        private String spuId;

        public SkuParams() {
        }

        public String getCartId() {
            return this.cartId;
        }

        public int getRequireNum() {
            return this.requireNum;
        }

        public String getSkuId() {
            return this.skuId;
        }

        public String getSpuId() {
            return this.spuId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setRequireNum(int requireNum) {
            this.requireNum = requireNum;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }
    }
}
